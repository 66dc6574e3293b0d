/*
 * Renders a circular quick-settings dial into an offscreen bitmap that each draw copies to the
 * screen. The dial has device status text around a ring, black ring segments with white edges,
 * theme-coloured ticks, glow dots and a centre knob. onDraw sizes every ring from one unit and one
 * offset worked out from the view size, and builds the bitmap when it is missing or the wrong
 * size. The fillRingSector, drawKnob and drawDial helpers all draw onto the shared bitmap canvas.
 * Theme colours come from Launcher.themeColor as hex digits without the leading '#'.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.View;

import com.alvaria.circuitlauncher2.Launcher;
import com.alvaria.circuitlauncher2.LauncherUtils;
import com.alvaria.circuitlauncher2.R;

public class QuickSettingsDialView extends View {

    /**
     * These hold the last status values read while building the bitmap; the defaults only hold
     * until the first build.
     */
    String bluetoothStatus = "Off";
    String wifiStatus = "Off";
    String networkStatus = "None";
    String mobileDataStatus = "Off";
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap buffer = null;
    Canvas bCanvas = null;
    Context context;
    public QuickSettingsDialView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // unit follows the height alone, while offset is half the smaller side minus 1.5 units and
        // serves as the outer ring radius. For a 1000 x 700 view, unit = 50 and offset = 350 - 50
        // - 25 = 275, the example used below.
        int unit = height / 14;

        int offset;

        if(height < width) {
            offset = height / 2 - unit - unit / 2;
        } else {
            offset = width / 2 - unit - unit / 2;
        }
        int x = width / 2;
        int y = height / 2;

        // Status strings are read only here, so the dial shows the states from the draw that
        // built the bitmap, which is built again when the view's size changes.
        // createBitmap throws for a zero width or height.
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bCanvas = new Canvas(buffer);
            bCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            RectF deviceStatusRect = new RectF();
            deviceStatusRect.set(x - offset, y - offset, offset + x, offset + y);

            Path deviceStatusPath = new Path();
            // The arc starts at 0 degrees, the rightmost point, and runs clockwise, so
            // drawTextOnPath measures its horizontal offsets from there.
            deviceStatusPath.addArc(deviceStatusRect, 0, 360);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(width / 34);

            bluetoothStatus = LauncherUtils.getBluetoothState(context);
            // hOffset / offset is the start angle in radians, so at any size the four labels begin
            // near 29, 124, 207 and 294 degrees. The vOffset of -unit / 3 lifts each label just
            // outside the ring.
            bCanvas.drawTextOnPath(context.getResources().getString(R.string.bluetooth) + bluetoothStatus, deviceStatusPath, offset / 2, -unit / 3, textPaint);
            wifiStatus = LauncherUtils.getWifiState(context);
            bCanvas.drawTextOnPath(context.getResources().getString(R.string.wifi) + wifiStatus, deviceStatusPath, offset * 2 + offset / 6, -unit / 3, textPaint);

            networkStatus = LauncherUtils.getCarrierName(context);
            bCanvas.drawTextOnPath(context.getResources().getString(R.string.network) + networkStatus, deviceStatusPath, offset * 3 + offset / 2 + offset / 9, -unit / 3, textPaint);

            mobileDataStatus = LauncherUtils.getMobileDataState(context);
            bCanvas.drawTextOnPath(context.getResources().getString(R.string.mobileData) + mobileDataStatus, deviceStatusPath, offset * 5 + offset / 8, -unit / 3, textPaint);

            RectF deviceStatusRect2 = new RectF();
            // This is the inner radius of the black band, 1.25 units inside the outer one: 275 -
            // 62 = 213 in the example. The four 70 degree sectors leave 20 degree gaps centred on
            // 0, 90, 180 and 270 degrees.
            int _offset = offset - unit - unit / 4;
            deviceStatusRect2.set(x - _offset, y - _offset, _offset + x, _offset + y);
            fillRingSector(canvas, deviceStatusRect, deviceStatusRect2, 10, 70, 3, "#000000");
            fillRingSector(canvas, deviceStatusRect, deviceStatusRect2, 100, 70, 3, "#000000");
            fillRingSector(canvas, deviceStatusRect, deviceStatusRect2, 190, 70, 3, "#000000");
            fillRingSector(canvas, deviceStatusRect, deviceStatusRect2, 280, 70, 3, "#000000");

            RectF tickRect = new RectF();
            // The tick band runs from offset - unit / 4 to _offset + unit / 4, 263 to 225 in the
            // example, so it sits inside the black band. The sectors at 16 and 59 degrees,
            // repeated every 90, each fall within one 70 degree segment.
            int _offset2 = offset - unit / 4;
            tickRect.set(x - _offset2, y - _offset2, _offset2 + x, _offset2 + y);

            RectF tickRect2 = new RectF();
            int _offset3 = unit / 4 + _offset;
            tickRect2.set(x - _offset3, y - _offset3, _offset3 + x, _offset3 + y);

            fillRingSector(canvas, tickRect, tickRect2, 16, 15, 1, "#000000");
            fillRingSector(canvas, tickRect, tickRect2, 59, 15, 1, "#000000");
            fillRingSector(canvas, tickRect, tickRect2, 106, 15, 1, "#000000");
            fillRingSector(canvas, tickRect, tickRect2, 149, 15, 1, "#000000");
            fillRingSector(canvas, tickRect, tickRect2, 196, 15, 1, "#000000");
            fillRingSector(canvas, tickRect, tickRect2, 239, 15, 1, "#000000");
            fillRingSector(canvas, tickRect, tickRect2, 286, 15, 1, "#000000");
            fillRingSector(canvas, tickRect, tickRect2, 329, 15, 1, "#000000");

            Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(Color.WHITE);
            dotPaint.setStyle(Paint.Style.STROKE);
            dotPaint.setStrokeWidth(2);

            // _offset4 is 5/8 of offset on each axis, 171 in the example. That places these white
            // rings on the diagonals about 242 px out, inside the black band.
            int _offset4 = offset / 2 + offset / 8;
            bCanvas.drawCircle(x + _offset4, y + _offset4, unit / 6, dotPaint);
            bCanvas.drawCircle(x + _offset4, y - _offset4, unit / 6, dotPaint);
            bCanvas.drawCircle(x - _offset4, y + _offset4, unit / 6, dotPaint);
            bCanvas.drawCircle(x - _offset4, y - _offset4, unit / 6, dotPaint);

            Paint dotPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint2.setColor(Color.parseColor("#"+Launcher.themeColor));
            dotPaint2.setStyle(Paint.Style.FILL);
            dotPaint2.setAntiAlias(true);
            dotPaint2.setShadowLayer(unit / 4, 0, 0, Color.parseColor("#"+Launcher.themeColor));
            // Puts the whole view on a software layer with dotPaint2 as the layer paint; the later
            // call with paint5 replaces that paint.
            setLayerType(LAYER_TYPE_SOFTWARE, dotPaint2);

            // Each diagonal ring gets two small theme dots of radius unit / 12 flanking it. In the
            // example they sit at (97, 228) and (228, 99) from the centre, about 67 and 23 degrees
            // from the horizontal, both roughly 248 px out.
            int _offset5 = _offset4 / 2 + _offset4 / 14;
            int _offset6 = _offset4 / 3 + _offset4;
            int _offset7 = unit / 12;
            bCanvas.drawCircle(x + _offset5, y + _offset6, _offset7, dotPaint2);
            bCanvas.drawCircle(x - _offset5, y + _offset6, _offset7, dotPaint2);
            bCanvas.drawCircle(x + _offset5, y - _offset6, _offset7, dotPaint2);
            bCanvas.drawCircle(x - _offset5, y - _offset6, _offset7, dotPaint2);

            int _offset8 = _offset4 / 3 + _offset4;
            int _offset9 = _offset4 / 12 + _offset4 / 2;

            bCanvas.drawCircle(x + _offset8, y + _offset9, _offset7, dotPaint2);
            bCanvas.drawCircle(x - _offset8, y + _offset9, _offset7, dotPaint2);
            bCanvas.drawCircle(x + _offset8, y - _offset9, _offset7, dotPaint2);
            bCanvas.drawCircle(x - _offset8, y - _offset9, _offset7, dotPaint2);

            RectF rangedotRect = new RectF();
            // Range marks sit half a unit outside the ring: 30 degree arcs at radius 300, centred
            // on the four axes. Each arc is joined to the ring's outer edge by a radial line unit
            // / 2 = 25 long.
            int _offset10 = offset + unit / 2;
            rangedotRect.set(x - _offset10, y - _offset10, _offset10 + x, _offset10 + y);

            Paint dotPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint3.setColor(Color.parseColor("#"+Launcher.themeColor));
            dotPaint3.setStyle(Paint.Style.STROKE);
            dotPaint3.setStrokeWidth(3);
            bCanvas.drawArc(rangedotRect, 360 - 15, 30, false, dotPaint3);
            bCanvas.drawArc(rangedotRect, 90 - 15, 30, false, dotPaint3);
            bCanvas.drawArc(rangedotRect, 180 - 15, 30, false, dotPaint3);
            bCanvas.drawArc(rangedotRect, 270 - 15, 30, false, dotPaint3);

            Path rangePath1 = new Path();
            rangePath1.moveTo(x + _offset10, y);
            rangePath1.lineTo(x + _offset10 - unit / 2, y);
            bCanvas.drawPath(rangePath1, dotPaint3);

            rangePath1.moveTo(x - _offset10, y);
            rangePath1.lineTo(x - _offset10 + unit / 2, y);
            bCanvas.drawPath(rangePath1, dotPaint3);

            rangePath1.moveTo(x, y + _offset10);
            rangePath1.lineTo(x, y + _offset10 - unit / 2);
            bCanvas.drawPath(rangePath1, dotPaint3);

            rangePath1.moveTo(x, y - _offset10);
            rangePath1.lineTo(x, y - _offset10 + unit/2);
            bCanvas.drawPath(rangePath1, dotPaint3);

            // This equals _offset, so these circles sit inside the black band's inner edge. There
            // are thin rings at 188 and 163, and between them a band 16 px thick at 176 whose
            // 2-on, 7-off dashes read as fine radial ticks.
            int _offset11 = offset - unit - unit / 4;

            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(Color.parseColor("#"+Launcher.themeColor));
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(2);
            bCanvas.drawCircle(x, y, _offset11 - unit / 2, circlePaint);
            bCanvas.drawCircle(x, y, _offset11 - unit, circlePaint);
            circlePaint.setPathEffect(new DashPathEffect(new float[]{2, 7},0));
            circlePaint.setStrokeWidth(unit/3);

            bCanvas.drawCircle(x, y, _offset11 - unit / 2 - unit /4, circlePaint);

            Paint rPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rPaint.setColor(Color.WHITE);
            rPaint.setStrokeWidth(3);
            rPaint.setStyle(Paint.Style.STROKE);
            rPaint.setStrokeJoin(Paint.Join.ROUND);
            rPaint.setStrokeCap(Paint.Cap.ROUND);
            rPaint.setPathEffect(new CornerPathEffect(3));

            RectF arcrect = new RectF();
            // Both half-ellipses span x plus or minus offset / 2 and are half a unit shorter than
            // wide. arcrect is moved down and arcrect2 up, so with useCenter their flat edges lie
            // unit / 2 apart: at 362.5 and 337.5 in the example.
            arcrect.set(x - offset / 2, y - offset / 2 + unit / 2, offset / 2 + x,
                    offset / 2 + y );
            // Sweeping 0 to 180 clockwise draws the lower half; the -180 sweep below draws the
            // upper half.
            bCanvas.drawArc(arcrect, 0, 180, true, rPaint);

            RectF arcrect2 = new RectF();
            arcrect2.set(x - offset / 2, y - offset / 2 , offset / 2 + x,
                    offset / 2 + y - unit / 2);
            bCanvas.drawArc(arcrect2, 0, -180, true, rPaint);

            Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint5.setColor(Color.parseColor("#"+Launcher.themeColor));
            paint5.setStyle(Paint.Style.FILL);

            paint5.setAntiAlias(true);
            // The shadow colour is fixed here, so the black fill set next keeps a theme-coloured
            // glow of radius offset / 2 - unit (87 in the example) around the disc. A radius of
            // zero removes the shadow.
            paint5.setShadowLayer(offset / 2 - unit, 0, 0, Color.parseColor("#"+Launcher.themeColor));
            setLayerType(LAYER_TYPE_SOFTWARE, paint5);
            paint5.setColor(Color.BLACK);
            bCanvas.drawCircle(x, y, offset / 3, paint5);
            // Knob and dial share radius offset / 3 - unit / 3 (75 in the example). They are drawn
            // after the disc of radius 91, so they land on top of it.
            drawKnob(canvas, offset / 3 - unit / 3,x, y);

            int _offset12 = offset / 3 - unit / 3;
            drawDial(canvas, unit, _offset12,x,y);

            canvas.drawBitmap(buffer, 0, 0, paint);
        } else {
            canvas.drawBitmap(buffer, 0, 0, paint);
        }
    }

    /**
     * Builds an annular sector by tracing the outer arc forward, then the inner arc back from the
     * far angle, and closing the path. It fills the sector with the given colour and strokes its
     * edge in white on the bitmap canvas. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    private void fillRingSector(Canvas canvas, RectF outerRect, RectF innerRect, int startAngle, int sweepingAngle, int strokeWidth, String color) {

        Path sectorPath = new Path();
        sectorPath.arcTo(outerRect, startAngle, sweepingAngle);
        sectorPath.arcTo(innerRect, startAngle + sweepingAngle, -sweepingAngle);
        sectorPath.close();

        Paint paint0 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint0.setColor(Color.parseColor(color));
        bCanvas.drawPath(sectorPath, paint0);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        bCanvas.drawPath(sectorPath, paint);

    }

    /**
     * Six 40° white sectors with 20° gaps in a band unit/6 thick,
     * plus a thin circle unit/8 inside the outer edge.
     */
    private void drawDial(Canvas canvas, int unit, int dialPadding,int x,int y) {

        RectF rect = new RectF();

        rect.set(x - dialPadding, y - dialPadding, x + dialPadding, y + dialPadding);

        RectF rect2 = new RectF();
        // For dialPadding 75 and unit 50 the band runs from radius 67 to 75, and the thin circle
        // lies at 69, inside the band.
        int _dialPadding2 = dialPadding - unit / 6;
        rect2.set(x - _dialPadding2, y - _dialPadding2, _dialPadding2 + x, _dialPadding2 + y);

        fillRingSector(canvas, rect, rect2, 10, 40, 3, "#FFFFFF");
        fillRingSector(canvas, rect, rect2, 70, 40, 3, "#FFFFFF");
        fillRingSector(canvas, rect, rect2, 130, 40, 3, "#FFFFFF");

        fillRingSector(canvas, rect, rect2, 190, 40, 3, "#FFFFFF");
        fillRingSector(canvas, rect, rect2, 250, 40, 3, "#FFFFFF");
        fillRingSector(canvas, rect, rect2, 310, 40, 3, "#FFFFFF");
        Paint bPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bPaint.setColor(Color.WHITE);
        bPaint.setStyle(Paint.Style.STROKE);
        bCanvas.drawCircle(x, y, dialPadding - unit / 8, bPaint);

    }

    /**
     * Draws two overlapping triangle outlines, one pointing up and one down. Each is stroked
     * twice: first a wide blurred theme-coloured pass for glow, then a 1 px line.
     */
    private void drawKnob(Canvas canvas, int dialPadding,int x, int y) {
        Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setAntiAlias(true);
        knobPaint.setDither(true);
        knobPaint.setColor(Color.parseColor("#"+Launcher.themeColor));
        knobPaint.setStrokeWidth(1);
        knobPaint.setStyle(Paint.Style.STROKE);
        knobPaint.setStrokeJoin(Paint.Join.ROUND);
        knobPaint.setStrokeCap(Paint.Cap.ROUND);

        Paint knobShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobShadowPaint.set(knobPaint);
        knobShadowPaint.setColor(Color.parseColor("#"+Launcher.themeColor));
        knobShadowPaint.setStrokeWidth(5);
        knobShadowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

        // triangleCenter is about 4/7 of dialPadding, and each triangle is shifted by a quarter of
        // it. For dialPadding 75 that is 42 and 10, so the upward apex is 52 px above centre and
        // its base 32 px below.
        int triangleCenter = dialPadding / 2 + dialPadding / 14;
        int offset = triangleCenter / 4;
        Path path = new Path();
        path.moveTo(x, y - triangleCenter - offset);
        path.lineTo(x - triangleCenter, y + triangleCenter - offset);
        path.lineTo(x + triangleCenter, y + triangleCenter - offset);
        path.lineTo(x, y - triangleCenter - offset);

        bCanvas.drawPath(path, knobShadowPaint);
        bCanvas.drawPath(path, knobPaint);

        // The path is reused, so the next two draws stroke the first triangle again along with the
        // second.
        path.moveTo(x, y + triangleCenter + offset);
        path.lineTo(x - triangleCenter, y - triangleCenter + offset);
        path.lineTo(x + triangleCenter, y - triangleCenter + offset);
        path.lineTo(x, y + triangleCenter + offset);
        path.close();

        bCanvas.drawPath(path, knobShadowPaint);
        bCanvas.drawPath(path, knobPaint);
    }
}
