/*
 * Draws a chip-like emblem into a bitmap on the first onDraw. It has a ring band across the lower
 * half, two white arcs across the upper half, white leads mirrored on both sides that climb from
 * the ring, and thick dashes beside each lead. Every size comes from m (height/14) and i
 * (maxSize/2 + m/5), so the figure scales with the view. Later draws only copy the bitmap. The
 * helpers paint through the canvas field, not their canvas parameter, so they depend on that field
 * being set first.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;

public class CircuitPinView extends RelativeLayout {
    Paint bitmapPaint;
    
    Bitmap bitmap;
    Canvas canvas;
    
    public CircuitPinView(Context context) {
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
        // Example for 700x700: m = 50, maxSize = 350 - 50 - 25 = 275, i = 137 + 10 = 147, and the
        // centre is (350, 350).
        int m = height / 14;
        int maxSize = 0;
        if(height < width) {
            maxSize = (height / 2) - m - m/2;
        }
        else {
            maxSize = (width / 2) - m - m/2;
        }
 
        int centerX = width / 2;
        int centerY = (height / 2);
        int i = maxSize/2 +m/5;
 
        if(bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
           
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.parseColor("#"+Launcher.themeColor));
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(6);
            strokePaint.setAntiAlias(true);

            // The ring's outer radius is i+m+m/4 (209 in the example) and its inner radius is m/2
            // less (184). It spans 10 to 170 degrees, which is the lower half on screen.
            drawRing(canvas, m, i, centerX, centerY);

            // Both arcs get radius 209 - 25 = 184, the ring's inner radius. They cover 180-260 and
            // 280-360 degrees across the upper half, with a 20-degree gap at the top.
            drawArcStroke(canvas, m, i + m + m/4,centerX, centerY, 180, 2);
            drawArcStroke(canvas, m, i + m + m/4,centerX, centerY, 280, 2);

            strokePaint.setColor(Color.WHITE);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(2);
            strokePaint.setAntiAlias(true);

            Path leadPath = new Path();
            // horizontal distance of the side pins from the centre
            int pinOffset = i + m + m/4 - m/2;

            // The right lead goes out m/2 to the outer radius, up 2i to y = 56, and inward to
            // (461, 6) near the top edge. It then runs left to (381, 6) and drops to y = 170,
            // above the centre.
            leadPath.moveTo(centerX+pinOffset,centerY);
            leadPath.lineTo(centerX+pinOffset + m/2,centerY);
            leadPath.lineTo(centerX+pinOffset + m/2,centerY - i*2);
            leadPath.lineTo(centerX+i - i/4,m/8);
            leadPath.lineTo(centerX+i/4 - m/10,m/8);
            leadPath.lineTo(centerX+i/4 - m/10,m/8);
            leadPath.lineTo(centerX+i/4 - m/10,centerY-i-i/4+m/15);

            // Mirror of the right lead, with every x offset negated.
            leadPath.moveTo(centerX-pinOffset,centerY);
            leadPath.lineTo(centerX-pinOffset - m/2,centerY);
            leadPath.lineTo(centerX-pinOffset - m/2,centerY - i*2);
            leadPath.lineTo(centerX-i + i/4,m/8);
            leadPath.lineTo(centerX-i/4 + m/10,m/8);
            leadPath.lineTo(centerX-i/4 + m/10,m/8);
            leadPath.lineTo(centerX-i/4 + m/10,centerY-i-i/4+m/15);

            this.canvas.drawPath(leadPath,strokePaint);

            strokePaint.setStrokeWidth(8);

            Path dashPath = new Path();
            // Each dash is m long and sits 4 pixels outside a vertical lead, at x = 563 in the
            // example. The dashes start at y = 56, 178 and 300, and the last one ends on the
            // centre line.
            dashPath.moveTo(centerX+pinOffset + m/2 + 4,centerY-i*2);
            dashPath.lineTo(centerX+pinOffset + m/2 + 4,centerY-i*2 + m);

            dashPath.moveTo(centerX+pinOffset + m/2 + 4,centerY-i-m/2);
            dashPath.lineTo(centerX+pinOffset + m/2 + 4,centerY-i-m/2 + m);

            dashPath.moveTo(centerX+pinOffset + m/2 + 4,centerY - m);
            dashPath.lineTo(centerX+pinOffset + m/2 + 4,centerY);

            dashPath.moveTo(centerX-pinOffset - m/2 - 4,centerY - i*2);
            dashPath.lineTo(centerX-pinOffset - m/2 - 4,centerY - i*2 + m);

            dashPath.moveTo(centerX-pinOffset - m/2 - 4,centerY-i-m/2);
            dashPath.lineTo(centerX-pinOffset - m/2 - 4,centerY-i-m/2 + m);

            dashPath.moveTo(centerX-pinOffset - m/2 - 4,centerY - m);
            dashPath.lineTo(centerX-pinOffset - m/2 - 4,centerY);

            this.canvas.drawPath(dashPath,strokePaint);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
 
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }

    /**
     * Strokes an 80-degree white arc from startAngle on a circle of radius i - m/2 around the
     * given centre.
     */
    private void drawArcStroke(Canvas canvas,int m, int i, int centerX, int centerY, int startAngle, int strokeWidth) {
        RectF ring = new RectF();
        ring.set(centerX-(i - m/2), centerY - (i - m/2), centerX + (i - m/2), centerY + (i - m/2));
        Path arcPath = new Path();
        arcPath.arcTo(ring,startAngle,80);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        this.canvas.drawPath(arcPath,strokePaint);
    }

    /**
     * The band runs from radius i+m+m/4 inward by m/2. Its fill alpha is 00, fully transparent, so
     * only the white outline shows.
     */
    private void drawRing(Canvas canvas, int m, int i, int centerX, int centerY) {
        RectF outerRing = new RectF();
        outerRing.set(centerX - (i+m+m/4), centerY - (i+m+m/4), centerX + (i+m+m/4), centerY + (i+m+m/4));
        RectF innerRing = new RectF();
        innerRing.set(centerX - (i+m+m/4 - m/2), centerY - (i+m+m/4 - m/2), centerX + (i+m+m/4 - m/2), centerY + (i+m+m/4 - m/2));
        drawArcSegment(canvas, outerRing, innerRing, 10, 160, 2, "#00FFFFFF");
    }

    /**
     * Builds the annular sector (outer arc forward, inner arc back, closed), fills it with color,
     * then strokes its outline in white at strokeWidth.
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
