/*
 * Draws a glowing emblem into a bitmap on the first onDraw. It has an outer white circle, three
 * translucent theme-coloured ring segments, two inner circles, and a white triangle with a blurred
 * halo. Radii step inward from maxSize in multiples of m (height/14). Later draws copy the bitmap
 * unchanged. Both helpers draw through the canvas field, so they rely on it being set first.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;

public class GlowRingView extends RelativeLayout {
    Paint bitmapPaint;
    
    Bitmap bitmap;
    Canvas canvas;
    
    public GlowRingView(Context context) {
        super(context);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap = null;
        canvas = null;
    }
    
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Example for 700x700: m = 50, maxSize = 350 - 25 = 325, and the centre is (350, 350).
        int m = height / 14;
        int maxSize = 0;
        if(height < width) {
            maxSize = (height / 2) - m/2;
        }
        else {
            maxSize = (width / 2) - m/2;
        }
 
        int centerX = width / 2;
        int centerY = (height / 2);
 
        if(bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
           
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(2);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setPathEffect(new CornerPathEffect(3));
            strokePaint.setAntiAlias(true);
       
            this.canvas.drawCircle(centerX, centerY, maxSize, strokePaint);
 
            RectF outerRing = new RectF();
            outerRing.set(centerX - maxSize, centerY - maxSize, centerX + maxSize, centerY + maxSize);
            RectF innerRing = new RectF();
            // The band here is a full m thick, from radius 325 to 275 in the example.
            innerRing.set(centerX - (maxSize - m), centerY - (maxSize - m), centerX + (maxSize - m), centerY + (maxSize - m));

            // When themeColor holds six hex digits, the BF prefix adds an alpha of 191/255, about
            // 75% opaque. A stroke width of 0 gives a one-pixel hairline outline. The gaps fall at
            // 20-40, 140-160 and 260-280 degrees.
            drawArcSegment(canvas, outerRing, innerRing, 280, 100, 0, "#BF"+Launcher.themeColor);
            drawArcSegment(canvas, outerRing, innerRing, 40, 100, 0, "#BF"+Launcher.themeColor);
            drawArcSegment(canvas, outerRing, innerRing, 160, 100, 0, "#BF"+Launcher.themeColor);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // liSize is 225 in the example. That gives a theme-coloured circle of radius 200 at
            // width 6 and a white one of radius 150 at width 3.
            int liSize = maxSize - (2*m);

            paint.setColor(Color.parseColor("#"+Launcher.themeColor));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            this.canvas.drawCircle(centerX,centerY,liSize - m/2,paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
            this.canvas.drawCircle(centerX,centerY,liSize - m - m/2,paint);

            // The triangle receives liSize - 2m, which is 125 in the example.
            drawGlowTriangle(canvas,liSize - m*2,centerX,centerY);

            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
 
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }

    }

    private void drawGlowTriangle(Canvas canvas,int liSize, int centerX, int centerY) {
        Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setAntiAlias(true);
        glowPaint.setDither(true);
        glowPaint.setColor(Color.WHITE);
        glowPaint.setStrokeWidth(10);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);

        Paint shadowPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
        // Copies every setting of glowPaint, then adds a 10-pixel normal blur. This paint is drawn
        // first, underneath the sharp stroke, to form the halo.
        shadowPaint.set(glowPaint);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setStrokeWidth(10);
        shadowPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

        // For 125: triSize = 125 - 41 - 6 = 78 and space = 19. The apex sits at (350, 253) and the
        // base runs from x 272 to 428 at y 409; space lifts the shape above the centre.
        int triSize = liSize - liSize/3 - liSize/20;
        int space = triSize/4;

        Path trianglePath = new Path();
        trianglePath.moveTo(centerX,centerY - triSize - space);
        trianglePath.lineTo(centerX - triSize,centerY + triSize - space);
        trianglePath.lineTo(centerX + triSize,centerY + triSize - space);
        // The path returns to the apex with lineTo rather than close(), so round caps finish the
        // apex instead of a join.
        trianglePath.lineTo(centerX,centerY - triSize - space);

        this.canvas.drawPath(trianglePath,shadowPaint);
        this.canvas.drawPath(trianglePath,glowPaint);
    }



    /**
     * Fills the annular sector between the two ovals with color and outlines it in white at
     * strokeWidth.
     */
    private void drawArcSegment(Canvas canvas,RectF outerRing, RectF innerRing, int startAngle, int sweepAngle, int strokeWidth, String color) {
        Path segmentPath = new Path();

        segmentPath.arcTo(outerRing, startAngle, sweepAngle);

        segmentPath.arcTo(innerRing, startAngle + sweepAngle, -sweepAngle);

        segmentPath.close();

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor((color)));
        this.canvas.drawPath(segmentPath,fillPaint);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        this.canvas.drawPath(segmentPath,strokePaint);
    }

}
