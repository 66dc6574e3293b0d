/*
 * Draws an octagon-shaped frame into an offscreen bitmap on the first draw, then copies that
 * bitmap to the screen on every draw after it. The frame is a black fill with a white outline and
 * short white ticks along its top and bottom edges. The bitmap and its canvas are shared fields,
 * created from the width and height of that first draw and then reused.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

public class OctagonFrameView extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap buffer = null;
    Canvas bCanvas = null;

    public OctagonFrameView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (buffer == null) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bCanvas = new Canvas(buffer);
            bCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            boxPaint.setColor(Color.BLACK);
            boxPaint.setStrokeWidth(2);
            boxPaint.setStyle(Paint.Style.FILL);
            boxPaint.setStrokeJoin(Paint.Join.ROUND);
            boxPaint.setStrokeCap(Paint.Cap.ROUND);
            boxPaint.setAntiAlias(true);

            Path roundedSquarePath = new Path();
            // Each corner is cut by height / 4 on both axes. For a 400 x 80 view the cuts are 20
            // px, and the top edge runs from x = 20 to x = 380.
            roundedSquarePath.moveTo(height / 4 + 20, 0);
            roundedSquarePath.lineTo(width - height / 4, 0);
            roundedSquarePath.lineTo(width, height / 4);
            roundedSquarePath.lineTo(width, height - height / 4);
            roundedSquarePath.lineTo(width - height / 4, height);
            roundedSquarePath.lineTo(height / 4, height);
            roundedSquarePath.lineTo(0, height - height / 4);
            roundedSquarePath.lineTo(0, height / 4);
            roundedSquarePath.lineTo(height / 4, 0);
            // The path is never closed. It ends at height / 4 + 30, past its start at height / 4 +
            // 20, so the stroke overlaps itself along that 10 px of top edge instead of leaving an
            // open end.
            roundedSquarePath.lineTo(height / 4 + 30, 0);

            bCanvas.drawPath(roundedSquarePath, boxPaint);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setColor(Color.WHITE);
            bCanvas.drawPath(roundedSquarePath, boxPaint);

            // Ticks start at the corner cut and step by height / 8. For height 80 and width 400
            // that gives x = 20, 30, ... 370, each height / 10 = 8 px long, hanging down from the
            // top edge.
            for (float i = height / 4; i < width - height / 4; i = i + height / 8) {
                roundedSquarePath.moveTo(i, 0);
                roundedSquarePath.lineTo(i, height / 10);
                bCanvas.drawPath(roundedSquarePath, boxPaint);
            }

            for (float i = height / 4; i < width - height / 4; i = i + height / 8) {
                roundedSquarePath.moveTo(i, height);
                roundedSquarePath.lineTo(i, height - height / 10);
                bCanvas.drawPath(roundedSquarePath, boxPaint);
            }

            canvas.drawBitmap(buffer, 0, 0, paint);
        } else {
            canvas.drawBitmap(buffer, 0, 0, paint);
        }
    }

}
