/*
 * Draws two arc gauges, battery level on the right and screen brightness on the left, with
 * percentage labels, bracket arcs and corner lines. Everything goes into an offscreen bitmap that
 * onDraw copies to the screen. A Runnable on a Handler rereads both values every five seconds,
 * drops the bitmap and invalidates, so the next onDraw rebuilds it with the new readings. That
 * chain is started in the constructor, restarted on attach and cancelled on detach. onDraw keeps
 * its sizes in fields and draws through fillRingSector onto the shared bitmap canvas.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherUtils;

public class SignalGaugeView extends RelativeLayout {

    Paint labelPaint;
    int viewWidth, unit, offset;
    RectF gaugeOuterRect;
    RectF gaugeInnerRect;
    Canvas canvas;
    Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap buffer = null;
    Canvas bCanvas = null;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    Handler handler = new Handler();

    /**
     * Read only while the bitmap is being built; each refresh drops the bitmap so that the next
     * draw shows the new values.
     */
    float batteryPercent = 0, brightnessPercent = 0;

    // Refreshes the two gauge values every five seconds.
    final Runnable refreshDeviceStatus = new Runnable() {
        @Override
        public void run() {
                batteryPercent = LauncherUtils.getBatteryPercent(context);
                brightnessPercent = LauncherUtils.getBrightnessPercent(context);
                buffer = null;
                invalidate();
            handler.postDelayed(this, 5000);
        }
    };

    Context context;

    public SignalGaugeView(Context context) {
        super(context);
        this.context = context;
        batteryPercent = LauncherUtils.getBatteryPercent(context);
        brightnessPercent = LauncherUtils.getBrightnessPercent(context);
        // run() reads both values again, clears the bitmap and queues the next refresh five
        // seconds later.
        refreshDeviceStatus.run();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One refresh chain while attached: the one the constructor started is replaced.
        handler.removeCallbacks(refreshDeviceStatus);
        refreshDeviceStatus.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(refreshDeviceStatus);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        viewWidth = getWidth();
        int viewHeight = getHeight();
        // unit and offset are fields recomputed at the top of each draw, which matters because the
        // bitmap build below adds to offset twice. For a 1000 x 700 view, unit = 50, interval = 20
        // and offset = 275, the example used below.
        unit = viewHeight / 14;
        int interval = viewWidth / 50;
        if(viewHeight < viewWidth) {
            offset = viewHeight/2 - unit - unit / 2;

        } else {
            offset = viewWidth/2 - unit - unit / 2;
        }
        int x = viewWidth / 2;
        int y = viewHeight / 2;

        if (buffer == null || buffer.getWidth() != viewWidth || buffer.getHeight() != viewHeight) {
            buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            bCanvas = new Canvas(buffer);
            bCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTextSize(viewWidth / 30);
            // The battery label sits right of the gauges and the brightness label left, both two
            // units above centre: (825, 250) and (50, 250) in the example.
            bCanvas.drawText(String.valueOf((int) batteryPercent) + "%", x + offset + unit * 2, y - unit * 2, labelPaint);
            bCanvas.drawText(String.valueOf((int) brightnessPercent) + "%", x - offset - unit * 3 - unit / 2, y - unit * 2, labelPaint);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setPathEffect(new CornerPathEffect(3));
            paint.setAntiAlias(true);

            // The two bracket arcs have radius l = offset + unit, but their centres move one unit
            // outward. Each 90 degree arc, -45 to 45 on the right and 135 to 225 on the left,
            // therefore bows away from the centre by an extra unit.
            int l = offset + unit;

            RectF rangerect = new RectF();
            rangerect.set(x - l + unit, y - l, x + l + unit, y + l);
            bCanvas.drawArc(rangerect, 270 + 45, 90, false, paint);

            RectF rangerect2 = new RectF();
            rangerect2.set(x - l - unit, y - l, x + l - unit, y + l);
            bCanvas.drawArc(rangerect2, 180 - 45, 90, false, paint);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(unit/3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(new DashPathEffect(new float[]{2, 20}, 0));

            RectF rangerect3 = new RectF();
            // The dashed arcs are 80 degrees and moved three quarters of a unit out. They are
            // drawn unit / 3 thick with 2-on, 20-off dashes, which reads as a row of short ticks
            // just inside each bracket.
            rangerect3.set(x - l + unit - unit / 4, y - l, x + l + unit - unit / 4, y + l);
            bCanvas.drawArc(rangerect3, 270 + 50, 80, false, paint);

            RectF rangerect4 = new RectF();
            rangerect4.set(x - l - unit + unit / 4, y - l, x + l - unit + unit / 4, y + l);
            bCanvas.drawArc(rangerect4, 180 - 40, 80, false, paint);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The 80 prefix is the alpha byte, about half opacity, so this parse needs themeColor
            // to be exactly six hex digits.
            paint.setColor(Color.parseColor("#80"+Launcher.themeColor));
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setPathEffect(new CornerPathEffect(3));
            paint.setAntiAlias(true);

            Path topRightPath = new Path();
            // Each corner gets a line from a theme dot at (x plus or minus offset, height / 6 or
            // 5/6 of height) out to the top or bottom edge, two units further out. The dot radius
            // is interval * 3 / 4, 15 in the example.
            topRightPath.moveTo(offset + x, viewHeight / 6);
            topRightPath.lineTo(offset + x + unit * 2, 0);
            bCanvas.drawPath(topRightPath, paint);
            Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(Color.parseColor("#"+Launcher.themeColor));
            bCanvas.drawCircle(offset + x, viewHeight / 6, interval * 3 / 4, dotPaint);

            Path bottomRightPath = new Path();
            bottomRightPath.moveTo(offset + x, viewHeight - viewHeight / 6);
            bottomRightPath.lineTo(offset + x + unit * 2, viewHeight);
            bCanvas.drawPath(bottomRightPath, paint);
            bCanvas.drawCircle(offset + x, viewHeight - viewHeight / 6, interval * 3 / 4, dotPaint);

            Path topLeftPath = new Path();
            topLeftPath.moveTo(x - offset, viewHeight / 6);
            topLeftPath.lineTo(x - offset - unit * 2, 0);
            bCanvas.drawPath(topLeftPath, paint);
            bCanvas.drawCircle(x - offset, viewHeight / 6, interval * 3 / 4, dotPaint);

            Path bottomLeftPath = new Path();
            bottomLeftPath.moveTo(x - offset, viewHeight - viewHeight / 6);
            bottomLeftPath.lineTo(x - offset - unit * 2, viewHeight);
            bCanvas.drawPath(bottomLeftPath, paint);
            bCanvas.drawCircle(x - offset, viewHeight - viewHeight / 6, interval * 3 / 4, dotPaint);

            gaugeOuterRect = new RectF();
            // offset now becomes the gauge's outer radius, three units further out: 425, with the
            // inner edge half a unit in at 400.
            offset += unit * 3;
            gaugeOuterRect.set(x - offset, y - offset, offset + x, offset + y);

            gaugeInnerRect = new RectF();
            int innerRadius = offset - unit / 2;
            gaugeInnerRect.set(x - innerRadius, y - innerRadius, innerRadius + x, innerRadius + y);

            fillRingSector(canvas, gaugeOuterRect, gaugeInnerRect, -11, 22, 2, "#000000");
            // Sweep is 0.22 degrees per percent, so 100 fills the whole 22 degree segment.
            // Starting at 349 + (22 - sweep) pins the battery fill's end at 11 degrees, the lower
            // end, so it grows upward: 50% gives 360 to 371.
            float batterySweep = 0.22f * batteryPercent;
            fillRingSector(canvas, gaugeOuterRect, gaugeInnerRect, 349 + (22 - batterySweep), batterySweep, 2, "#" + Launcher.themeColor);

            fillRingSector(canvas, gaugeOuterRect, gaugeInnerRect, 169, 22, 2, "#000000");
            float brightnessSweep = 0.22f * brightnessPercent;
            // Brightness starts at the lower end, 169 degrees, and sweeps clockwise toward 191, so
            // it also grows upward.
            fillRingSector(canvas, gaugeOuterRect, gaugeInnerRect, 169, brightnessSweep, 2, "#" + Launcher.themeColor);

            RectF outerRect = new RectF();
            // Moves one more third of a unit out for the end marks: radius 441, with 10 degree
            // arcs centred on 0 and 180 degrees and horizontal ticks interval px long pointing
            // outward.
            offset += unit / 3;
            outerRect.set(x - offset, y - offset, offset + x, offset + y);
            Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            tickPaint.setColor(Color.WHITE);
            tickPaint.setStyle(Paint.Style.STROKE);
            tickPaint.setStrokeWidth(3);
            bCanvas.drawArc(outerRect, 355, 10, false, tickPaint);
            bCanvas.drawArc(outerRect, 175, 10, false, tickPaint);

            Path tickPath = new Path();
            tickPath.moveTo(x + offset, y);
            tickPath.lineTo(x + offset + interval, y);
            bCanvas.drawPath(tickPath, tickPaint);

            tickPath.moveTo(x - offset, y);
            tickPath.lineTo(x - offset - interval, y);
            bCanvas.drawPath(tickPath, tickPaint);

            canvas.drawBitmap(buffer, 0, 0, bmpPaint);
        } else {
            canvas.drawBitmap(buffer, 0, 0, bmpPaint);
        }
    }

    /**
     * Builds the same annular sector as the dial's helper, but with float angles so the gauge
     * sweeps can be fractional degrees.
     */
    private void fillRingSector(Canvas canvas, RectF outerRect, RectF innerRect, float startAngle, float sweepAngle, int strokeWidth, String color) {

        Path sectorPath = new Path();
        sectorPath.arcTo(outerRect, startAngle, sweepAngle);
        sectorPath.arcTo(innerRect, startAngle + sweepAngle, -sweepAngle);
        sectorPath.close();

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor(color));
        bCanvas.drawPath(sectorPath, fillPaint);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        bCanvas.drawPath(sectorPath, strokePaint);

    }

}
