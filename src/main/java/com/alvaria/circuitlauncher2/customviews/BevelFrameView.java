/*
 * Paints a translucent white panel with bevelled top-right and bottom-left corners and a white
 * border. It does this into a bitmap built on the first onDraw, then copies that bitmap to the
 * screen on every draw.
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

public class BevelFrameView extends RelativeLayout {
    Paint bitmapPaint;
    
    Bitmap bitmap;
    Canvas canvas;
    
    public BevelFrameView(Context context) {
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
            // An alpha of 66 makes the fill about 40% opaque white.
            paint.setColor(Color.parseColor("#66FFFFFF"));
            // The fill ignores this width; it takes effect for the white stroke drawn later with
            // this same paint.
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.FILL);
            
            Path path = new Path();

            // Each bevel cuts height/4 off both sides of its corner; for a height of 200 that is
            // 50 pixels. The path ends at (30, 0), overlapping its start by 10 pixels instead of
            // calling close(), so the stroke shows no gap there.
            path.moveTo(20, 0);
            path.lineTo(width - height/4, 0);
            path.lineTo(width, height/4);
            path.lineTo(width,height);
            path.lineTo(height/4, height);
            path.lineTo(0,height - height/4);
            path.lineTo(0,0);
            path.lineTo(30, 0);
            
            
            // Filling treats the open path as closed.
            this.canvas.drawPath(path, paint);
            
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);

           
         
            this.canvas.drawPath(path, paint);
         
         
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } else {
 
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }
}
