/*
 * Renders a dialog backdrop once into a cached bitmap and copies it on each draw: a theme-coloured
 * grid, a cut-corner frame, and a label box with the label text drawn along a rectangle.
 * onSizeChanged discards the cache, so the next onDraw rebuilds it at the new size. Every shape is
 * scaled from the view width through grid (width/30) and corner (width/25), while height only
 * bounds the grid lines and the bottom edge. The label comes from the three-argument constructor,
 * and the cache is built the first time onDraw runs.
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
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;

public class BindAppDialogView extends RelativeLayout {
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Owned by this view. It is recycled and nulled whenever the size changes.
     */
    Bitmap cachedBitmap = null;
    Canvas cacheCanvas = null;
    /**
     * Empty unless the three-argument constructor sets it.
     */
    String label = "";

    public BindAppDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BindAppDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The themeColor argument is not stored; colours come from Launcher.themeColor at draw time.
     */
    public BindAppDialogView(Context context, String themeColor, String label) {
        super(context);
        this.label = label;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Dropping the cache here makes onDraw rebuild the bitmap for the new width and height
        // instead of reusing one of the old size.
        if(cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Grid unit. For example, a width of 300 gives 10.
        int grid = width/30;
        int circleCentreX = width / 2;

        if(cachedBitmap == null) {
            // RGB_565 has no alpha channel, so the CLEAR below leaves opaque black pixels rather
            // than transparency.
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            cacheCanvas = new Canvas(cachedBitmap);
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setStrokeWidth(2);

            //Draw background grid lines
            paint1.setColor(Color.parseColor("#66" + Launcher.themeColor));
            // Lines are spaced grid + grid/2 apart. For a width of 300 that is 15 pixels, giving
            // vertical lines at 15, 30 … 285.
            for(int i = grid + grid/2; i < width; i = i + grid + grid/2)
                cacheCanvas.drawLine(i, 0, i, height, paint1);
            for(int i = grid  + grid/2; i < height; i = i + grid + grid/2)
                cacheCanvas.drawLine(0, i, width, i, paint1);

            //Draw stripe in the boundary
            paint1.setColor(Color.BLACK);
            // The black shapes below fill the cut-off corner triangles and the top and bottom
            // notches that boundaryPath goes around. This covers the grid lines outside the frame.
            paint1.setStyle(Paint.Style.FILL);
            // size of the cut corners and notches of the frame
            int corner = width / 25;
            Path path = new Path();
            // Trapezoid matching the frame's top notch, which runs from width/6 + corner inward
            // and drops corner pixels deep.
            path.moveTo(width/6 + corner + 5, 0);
            path.lineTo(width - corner - width/6, 0);
            path.lineTo(width - corner * 2 - width/6, corner);
            path.lineTo(corner * 2 + width/6, corner);
            path.lineTo(width/6 + corner, 0);
            path.lineTo(width/6 + corner + 7, 0);
            cacheCanvas.drawPath(path, paint1);

            Path path1 = new Path();
            path1.moveTo(width - corner, 0);
            path1.lineTo(width, 0);
            path1.lineTo(width, corner);
            path1.lineTo(width - corner, 0);
            cacheCanvas.drawPath(path1, paint1);

            Path path4 = new Path();
            path4.moveTo(width, height - corner);
            path4.lineTo(width, height);
            path4.lineTo(width - corner, height);
            path4.lineTo(width, height - corner);
            cacheCanvas.drawPath(path4, paint1);

            Path path5 = new Path();
            // Trapezoid matching the frame's raised section along the bottom edge, between width/2
            // + width/5 and width - corner*3.
            path5.moveTo(width - corner * 3, height);
            path5.lineTo(width/2  + width / 5- corner, height);
            path5.lineTo(width/2  + width / 5, height - corner);
            path5.lineTo(width - corner * 4, height - corner);
            path5.lineTo(width - corner * 3, height);
            cacheCanvas.drawPath(path5, paint1);

            Path path6 = new Path();
            path6.moveTo(0, height - corner);
            path6.lineTo(corner, height);
            path6.lineTo(0, height);
            path6.lineTo(0, height - corner);
            cacheCanvas.drawPath(path6, paint1);

            Path path7 = new Path();
            path7.moveTo(0, 0);
            path7.lineTo(corner, 0);
            path7.lineTo(0, corner);
            path7.lineTo(0, 0);
            cacheCanvas.drawPath(path7, paint1);

            // Alpha-prefixed form for Color.parseColor. With a six-digit themeColor, "A6" is the
            // alpha byte, and the frame is filled over the grid.
            paint1.setColor(Color.parseColor("#A6" + Launcher.themeColor));
            paint1.setStyle(Paint.Style.FILL);
            Path boundaryPath = new Path();
            // The frame outline is not closed. It starts at corner + 20 and ends at corner + 40,
            // overlapping itself along the top edge. Filling still closes it implicitly.
            boundaryPath.moveTo(corner + 20, 0);
            boundaryPath.lineTo(width / 6 + corner, 0);
            boundaryPath.lineTo(corner * 2 + width / 6, corner);
            boundaryPath.lineTo(width - corner * 2 - width / 6, corner);
            boundaryPath.lineTo(width - corner * 2 - width / 6 + corner, 0);
            boundaryPath.lineTo(width - corner, 0);
            boundaryPath.lineTo(width, corner);
            boundaryPath.lineTo(width, height - corner);
            boundaryPath.lineTo(width - corner, height);
            boundaryPath.lineTo(width - corner * 3, height);
            boundaryPath.lineTo(width - corner * 4, height - corner);
            boundaryPath.lineTo(width/2  + width / 5 +corner, height - corner);
            boundaryPath.lineTo(width/2  + width / 5, height - corner);
            boundaryPath.lineTo(width/2  + width / 5- corner, height);
            boundaryPath.lineTo(corner, height);
            boundaryPath.lineTo(0, height - corner);
            boundaryPath.lineTo(0, corner);
            boundaryPath.lineTo(corner, 0);
            boundaryPath.lineTo(corner + 40, 0);

            cacheCanvas.drawPath(boundaryPath, paint1);

            // The same path is stroked in white after the fill, outlining the frame.
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setColor(Color.WHITE);
            cacheCanvas.drawPath(boundaryPath, paint1);

            //Label layout
            Path labelPath = new Path();
            // Label box outline, dented top and bottom, spanning y from corner*2 to corner*6. Like
            // the frame, it ends just past its start point instead of closing.
            labelPath.moveTo(corner + 5, corner * 2);
            labelPath.lineTo(width / 4 + corner, corner * 2);
            labelPath.lineTo(corner * 2 + width / 4, corner * 3);
            labelPath.lineTo(width - corner * 2 - width / 4, corner * 3);
            labelPath.lineTo(width - corner - width / 4, corner * 2);
            labelPath.lineTo(width - corner, corner * 2);
            labelPath.lineTo(width - corner, corner * 5);
            labelPath.lineTo(width - width/6, corner * 5);
            labelPath.lineTo(width - width/6 - corner, corner * 6);
            labelPath.lineTo(width/6 + corner, corner * 6);
            labelPath.lineTo(width/6, corner * 5);
            labelPath.lineTo(corner, corner * 5);
            labelPath.lineTo(corner, corner * 2);
            labelPath.lineTo(corner + 6, corner * 2);

            paint1.setStyle(Paint.Style.STROKE);
            paint1.setColor(Color.WHITE);
            // Changes the shared paint's width for the label box only. This happens after the
            // frame has been stroked at width 2.
            paint1.setStrokeWidth(3);
            cacheCanvas.drawPath(labelPath, paint1);

            //text for label
            RectF oval = new RectF();
            // The text path is a rectangle covering the label box's full height band, from
            // corner*2 to corner*6.
            oval.set(corner, corner * 2, width - corner, corner * 6);
            Path textPath = new Path();
            textPath.addRect(oval, Path.Direction.CCW);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(Color.WHITE);

            // Text size scales with width. For example, a width of 300 gives 20 and corner gives
            // 12.
            textPaint.setTextSize(width/15);
            // Text is placed along the rectangle outline, starting half the view width along it
            // and shifted by -corner across it.
            cacheCanvas.drawTextOnPath(label, textPath, circleCentreX, -corner, textPaint);

            canvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
        }
        else {
            // Cache already built for this size, so the view only copies it.
            canvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
        }
    }
}
