/*
 * Draws a ring icon once into a cached bitmap and then blits that bitmap on every draw. onDraw
 * sizes a circle from the smaller view dimension, strokes it in white, and asks drawArcSegment
 * three times for filled ring segments in the launcher theme colour, all on the shared
 * cacheCanvas. Later draws skip the geometry and copy the bitmap.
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
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;

public class BindAllAppsIconView extends RelativeLayout {
    /**
     * Used only to copy the cached bitmap onto the view canvas.
     */
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built on the first onDraw at that moment's size and then reused; nothing here resets it.
     */
    Bitmap cachedBitmap = null;
    /**
     * Wraps cachedBitmap; drawArcSegment paints through it, so it must exist before that method
     * runs.
     */
    Canvas cacheCanvas = null;

    public BindAllAppsIconView(Context context) {
        super(context);
    }

    public BindAllAppsIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BindAllAppsIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Ring thickness unit. For example, a 280x140 view gives gridWidth 10.
        int gridWidth = height / 14;

        // Radius comes from the smaller dimension minus half a grid unit. For 280x140 the first
        // value is 135, but height < width, so it becomes 70 - 5 = 65, which keeps the circle
        // inside the view.
        int circleSize = width / 2 - gridWidth / 2;
        if(height < width) {
            circleSize = (height / 2) - gridWidth / 2;
        }
        int arcRadius = circleSize;
        int circleCentreX = width / 2;
        int circleCentreY = height / 2;

        if(cachedBitmap == null) {
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cachedBitmap);
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(Color.WHITE);
            circlePaint.setStrokeWidth(2);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.ROUND);
            circlePaint.setStrokeCap(Paint.Cap.ROUND);
            circlePaint.setPathEffect(new CornerPathEffect(3));
            circlePaint.setAntiAlias(true);
            cacheCanvas.drawCircle(circleCentreX, circleCentreY, arcRadius, circlePaint);

            RectF oval = new RectF();
            oval.set(circleCentreX - arcRadius, circleCentreY - arcRadius, circleCentreX + arcRadius,
                    circleCentreY + arcRadius);
            RectF innerOval = new RectF();
            // Inset by gridWidth/2 on every side, so each segment is a band 5 pixels thick in the
            // 280x140 case.
            innerOval.set(circleCentreX - arcRadius + gridWidth/2, circleCentreY - arcRadius + gridWidth/2, circleCentreX + arcRadius - gridWidth/2,
                    circleCentreY + arcRadius - gridWidth/2);

            // Three 100-degree segments start 120 degrees apart (280, 40, 160), leaving 20-degree
            // gaps. For example, 280 + 100 wraps to 20, and the next starts at 40.
            drawArcSegment(canvas, oval, innerOval, 280, 100, 2, "#" +  Launcher.themeColor);
            drawArcSegment(canvas, oval, innerOval, 40, 100, 2, "#" +  Launcher.themeColor);
            drawArcSegment(canvas, oval, innerOval, 160, 100, 2, "#" +  Launcher.themeColor);

            canvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
        }
        else {
            canvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);

        }
    }

    /**
     * Fills the band between the two ovals onto cacheCanvas, not onto the canvas argument. The
     * strokeWidth argument is not applied. color must be a string that Color.parseColor accepts.
     */
    private void drawArcSegment(Canvas canvas, RectF oval, RectF innerOval, int startAngle, int sweepAngle, int strokeWidth, String color) {
        Path path = new Path();
        path.arcTo(oval, startAngle, sweepAngle);
        // Runs back along the inner oval from the outer arc's end angle; arcTo joins the two arcs
        // with a straight line.
        path.arcTo(innerOval , startAngle + sweepAngle, -sweepAngle);
        // Closing adds the radial edge at the start angle, so the fill becomes an annular sector.
        path.close();

        Paint arcFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcFillPaint.setColor(Color.parseColor(color));
        cacheCanvas.drawPath(path, arcFillPaint);


    }
}
