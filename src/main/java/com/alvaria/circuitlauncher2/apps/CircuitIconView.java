/*
 * Header view for the app grid: draws its text, then, in the theme colour, a centred ring with a
 * circuit-style trace on each side made of a small circle, a line and another small circle.
 * Launcher.themeColor is read at every draw and prefixed with '#', so it must hold hex digits that
 * Color.parseColor accepts.
 */
package com.alvaria.circuitlauncher2.apps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.Launcher;

public class CircuitIconView extends TextView
{
    public CircuitIconView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // All sizes scale with height: e.g. a 108 px high view that is wider than tall gets factor
        // 7 and ring radius 54 − 3 = 51, the half-factor keeping the ring inside the shorter side.
        int factor = height / 14;
        int ringRadius;
        if(height < width){
            ringRadius = height / 2 - factor  / 2;
        }
        else{
            ringRadius = width / 2 - factor / 2;
        }
        int midWidth = width / 2;
        int midHeight = height / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#" + Launcher.themeColor));
        paint.setStrokeWidth(2f);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(2));
        paint.setAntiAlias(true);
        canvas.drawCircle(midWidth, midHeight, ringRadius, paint);
        paint.setStrokeWidth(2f);
        canvas.drawCircle(factor*4, midHeight, factor, paint);
        // Each trace runs from the outer small circle's edge at 5·factor to 5·factor short of the
        // ring, ending in a circle centred 4·factor from the ring so its edge stays 3·factor
        // clear; the right side mirrors this.
        canvas.drawLine(factor * 5, midHeight, midWidth - ringRadius - factor * 5, midHeight, paint);
        canvas.drawCircle(midWidth - ringRadius - factor * 4, midHeight, factor, paint);
        canvas.drawCircle(midWidth + ringRadius + factor*4, midHeight, factor, paint);
        canvas.drawLine(midWidth + ringRadius + factor * 5, midHeight, width-factor * 5, midHeight, paint);
        canvas.drawCircle(width - factor*4, midHeight, factor, paint);
    }
}
