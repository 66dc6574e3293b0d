/*
 * Draws a filled circle in the launcher theme colour, with a blurred glow around it, centred in
 * the view. On the first onDraw it paints the circle with a shadow layer into an off-screen ARGB
 * bitmap the size of the view. Every later draw only copies that bitmap, so the size and colour
 * from the first pass stay fixed even if the view is resized or Launcher.themeColor changes.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;

public class CircleGlowView  extends RelativeLayout {
    /**
     * Paint used only to copy the cached bitmap onto the view canvas; the glow itself comes from a
     * separate paint built on the first draw.
     */
    Paint glowPaint;
    public CircleGlowView(Context context) {
        super(context);
        glowPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Cache filled on the first draw and reused afterwards; it is never rebuilt here, so it keeps
     * the view size it was created with.
     */
    Bitmap bitmap=null;
    Canvas bitmapCanvas=null;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth=getWidth();
        int viewHeight = getHeight();

        // The margin always comes from the height, while the radius uses the smaller side.
        // Example: 1000x700 gives a margin of 50 and a radius of 350-50-25 = 275.
        int circleRawMargin=viewHeight/14;
        int radius;
        if(viewHeight<viewWidth){
            radius = viewHeight/2 - circleRawMargin - circleRawMargin/2;
        }
        else{
            radius = viewWidth/2 - circleRawMargin - circleRawMargin/2;
        }
        int centre_x =  viewWidth/2;
        int centre_y =  viewHeight/2;

        // The glowing circle is rendered once into a cached bitmap and reused afterwards.
        if(bitmap==null){
            // createBitmap rejects a zero width or height, so the view must already have a size
            // when it first draws.
            bitmap=Bitmap.createBitmap(viewWidth,viewHeight,Bitmap.Config.ARGB_8888);
            bitmapCanvas=new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(Color.parseColor("#"+Launcher.themeColor));
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setAntiAlias(true);
            // The blur radius and the circle radius below both halve the earlier radius. With
            // radius 275 and margin 50, the blur is 137-50 = 87 and the circle is 137-25 = 112,
            // leaving room for the glow inside the bitmap.
            shadowPaint.setShadowLayer(radius/2-circleRawMargin, 0.0f, 0.0f, Color.parseColor("#"+Launcher.themeColor));
            // Shadow layers on shapes are drawn by the software pipeline, so the view is moved to
            // a software layer before the glow is painted.
            setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE, shadowPaint);
            bitmapCanvas.drawCircle(centre_x,centre_y,radius/2-circleRawMargin/2, shadowPaint);
            canvas.drawBitmap(bitmap,0,0,glowPaint);
        }
        else {
            canvas.drawBitmap(bitmap,0,0,glowPaint);
        }

    }
}
