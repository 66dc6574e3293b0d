/*
 * Strokes the theme-coloured outline of a panel with bevelled top-right and bottom-left corners.
 * The outline goes into a bitmap on the first onDraw, and every later draw copies that bitmap
 * unchanged.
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
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;

public class BevelOutlineView extends RelativeLayout {
    Paint bitmapPaint;
    
    Bitmap bitmap;
    Canvas canvas;
    
    public BevelOutlineView(Context context) {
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
 
        if(bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
           
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // themeColor is prefixed with '#', so parseColor needs it to be hex digits without
            // one, or it throws.
            paint.setColor(Color.parseColor("#"+Launcher.themeColor));
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Rounds each corner of the path with a radius of 3 pixels.
            paint.setPathEffect(new CornerPathEffect(3));
            paint.setAntiAlias(true);
            
            Path path = new Path();

            // The bevels are height/4 on each side. The stretch from (20, 0) to (30, 0) overlaps
            // the start in place of close(), so the stroke meets itself along the top edge.
            path.moveTo(20, 0);
            path.lineTo(width - height/4, 0);
            path.lineTo(width, height/4);
            path.lineTo(width,height);
            path.lineTo(height/4, height);
            path.lineTo(0,height - height/4);
            path.lineTo(0,0);
            path.lineTo(30, 0);
            
            this.canvas.drawPath(path, paint);
         
            // Copies the finished bitmap onto the view's canvas; this.canvas above belongs to the
            // bitmap.
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
 
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }
}
