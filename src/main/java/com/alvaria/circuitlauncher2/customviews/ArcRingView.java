/*
 * Draws a white circle ringed by three theme-coloured segments into an offscreen bitmap on the
 * first onDraw, sizing it from the view's width and height at that moment. Every later draw only
 * copies that bitmap onto the view's canvas. drawArcSegment paints through the canvas field, not
 * through the canvas it is given, so it can only run after the bitmap and its canvas are set up.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;

public class ArcRingView extends RelativeLayout {
    Paint bitmapPaint;
    
    Bitmap bitmap;
    /**
     * Wraps bitmap; it is a different object from the view canvas that onDraw receives under the
     * same name.
     */
    Canvas canvas;
    
    public ArcRingView(Context context) {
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
        // m is one fourteenth of the height and sets both the inset and the band thickness. For
        // 1400x700: m = 50, maxSize = 350 - 150 = 200, and the centre is (700, 300), m above the
        // middle.
        int m = height / 14;
        int maxSize = 0;
        if(height < width) {
            maxSize = (height / 2) - m * 3;
        }
        else {
            maxSize = (width / 2) - m * 3;
        }
 
        int centerX = width / 2;
        int centerY = (height / 2) - m;
 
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
            // The inner radius is maxSize - m/2, so each segment is m/2 thick (200 down to 175 in
            // the example).
            innerRing.set(centerX - (maxSize - m/2), centerY - (maxSize - m/2), centerX + (maxSize - m/2), centerY + (maxSize - m/2));

            // The segments start 120 degrees apart and each sweeps 100, leaving 20-degree gaps at
            // 20-40, 140-160 and 260-280 degrees, measured clockwise from three o'clock.
            drawArcSegment(canvas, outerRing, innerRing, 280, 100, 2, "#"+Launcher.themeColor);
            drawArcSegment(canvas, outerRing, innerRing, 40, 100, 2, "#"+Launcher.themeColor);
            drawArcSegment(canvas, outerRing, innerRing, 160, 100, 2, "#"+Launcher.themeColor);
         

            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
 
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }

    }
    private void drawArcSegment(Canvas canvas,RectF outerRing, RectF innerRing, int startAngle, int sweepAngle, int strokeWidth, String color) {
        Path segmentPath = new Path();

        // The outer arc runs forward and the inner arc runs back. The second arcTo adds a straight
        // edge joining them, and close() adds the other edge, which gives a filled annular sector.
        segmentPath.arcTo(outerRing, startAngle, sweepAngle);

        segmentPath.arcTo(innerRing, startAngle + sweepAngle, -sweepAngle);

        segmentPath.close();

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // parseColor throws IllegalArgumentException if the built string is not a valid colour.
        fillPaint.setColor(Color.parseColor((color)));
        this.canvas.drawPath(segmentPath,fillPaint);
    }
}
