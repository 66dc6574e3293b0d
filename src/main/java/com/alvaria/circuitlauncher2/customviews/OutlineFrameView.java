/*
 * Draws a themed outline frame in the launcher's theme colour: an eight-sided border, a lower
 * bracket with a dot at each inner corner, and a base line. The first onDraw renders it into an
 * offscreen bitmap, and every later draw copies that bitmap back unchanged. All positions scale
 * from the view's width and height, with cellHeight as one fourteenth of the height.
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

public class OutlineFrameView extends RelativeLayout {

    /**
     * Plain anti-aliased paint used only to copy the cached bitmap onto the view's canvas.
     */
    Paint paint;

    /**
     * The bitmap and its canvas are created together on the first draw and keep that draw's size
     * from then on.
     */
    Bitmap bitmap=null;
    Canvas canvas=null;


    public OutlineFrameView(Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }





    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Vertical unit for the insets, rounded down by integer division: a 1400 px tall view
        // gives 100 px.
        int cellHeight=viewHeight/14;


        // The frame is rendered once into a cached bitmap and reused afterwards
        if(bitmap==null) {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Launcher.themeColor is appended to "#", so it must be a hex colour string that
            // Color.parseColor accepts, or the call throws IllegalArgumentException.
            myPaint.setColor(Color.parseColor("#"+Launcher.themeColor));
            myPaint.setStrokeWidth(2);
            myPaint.setStyle(Paint.Style.STROKE);
            myPaint.setStrokeJoin(Paint.Join.ROUND);
            myPaint.setStrokeCap(Paint.Cap.ROUND);
            myPaint.setPathEffect(new CornerPathEffect(2));
            myPaint.setAntiAlias(true);

            Path mpath = new Path();
            // The outline starts 50 px right of the top-left vertex and ends at 70 px, so the last
            // stroke overlaps the first by 20 px; for a 1000 px wide view it starts at x=300 and
            // finishes at x=320.
            mpath.moveTo(50+(viewWidth/4), cellHeight);
            mpath.lineTo((viewWidth)-((viewWidth/4)), cellHeight);
            mpath.lineTo((viewWidth)-((viewWidth/5)), (viewHeight/4));
            mpath.lineTo(((viewWidth)-(viewWidth/6)), (viewHeight)-((viewHeight/4))-cellHeight);
            mpath.lineTo((viewWidth)-((viewWidth/4)),(viewHeight)-cellHeight);
            mpath.lineTo((viewWidth/4),(viewHeight)-cellHeight);
            mpath.lineTo(((viewWidth/6)), (viewHeight)-((viewHeight/4))-cellHeight);
            mpath.lineTo((viewWidth/5), (viewHeight/4));
            mpath.lineTo((viewWidth/4), cellHeight);
            mpath.lineTo(70+(viewWidth/4), cellHeight);
            this.canvas.drawPath(mpath,myPaint);


            Paint myPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            myPaint2.setColor(Color.parseColor("#"+Launcher.themeColor));
            myPaint2.setStrokeWidth(2);
            myPaint2.setStyle(Paint.Style.STROKE);
            myPaint2.setStrokeJoin(Paint.Join.ROUND);
            myPaint2.setStrokeCap(Paint.Cap.ROUND);
            myPaint2.setPathEffect(new CornerPathEffect(5));
            myPaint2.setAntiAlias(true);

            Path mpath2 = new Path();
            // Lower bracket: from the left edge at the height of the lower side vertices, in to a
            // dot centre, down to 5 px above the bottom, across, then back out mirrored on the
            // right.
            mpath2.moveTo(cellHeight, (viewHeight)-((viewHeight/4))-cellHeight);
            mpath2.lineTo((viewWidth/6)-cellHeight,(viewHeight)-(viewHeight/4)-cellHeight);
            mpath2.lineTo((viewWidth/4)-5,(viewHeight)-5);
            mpath2.lineTo((viewWidth)-(viewWidth/4)+5,(viewHeight)-5);
            mpath2.lineTo((viewWidth)-((viewWidth/6))+cellHeight,(viewHeight)-((viewHeight/4))-cellHeight);
            mpath2.lineTo((viewWidth)-cellHeight, (viewHeight)-((viewHeight/4))-cellHeight);

            this.canvas.drawPath(mpath2,myPaint2);

            Paint myPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
            myPaint3.setColor(Color.parseColor("#"+Launcher.themeColor));
            myPaint3.setStrokeWidth(2);
            myPaint3.setStyle(Paint.Style.STROKE);


            // Retraces the bracket's bottom segment with a plain stroke that has no rounded
            // corners or caps.
            Path mpath3 = new Path();
            mpath3.moveTo((viewWidth/4)-5,(viewHeight)-5);
            mpath3.lineTo((viewWidth)-(viewWidth/4)+5,(viewHeight)-5);
            this.canvas.drawPath(mpath3, myPaint3);


            Paint myPaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The BF prefix puts an alpha of 0xBF, about 75 % opacity, in front of the theme
            // colour, so themeColor must be six hex digits for this to parse.
            myPaint4.setColor(Color.parseColor("#BF"+Launcher.themeColor));

            // Each dot is centred on one of the bracket's inner corners, with a radius of half a
            // cell.
            this.canvas.drawCircle((viewWidth/6)-cellHeight,(viewHeight)-((viewHeight/4))-cellHeight,cellHeight/2,myPaint4);
            this.canvas.drawCircle(((viewWidth)-(viewWidth/6))+cellHeight,(viewHeight)-((viewHeight/4))-cellHeight,cellHeight/2,myPaint4);

            // Here canvas is the canvas passed to onDraw, not the bitmap canvas held in the field.
            canvas.drawBitmap(bitmap, 0,0, paint);
        }else {
            canvas.drawBitmap(bitmap, 0,0, paint);
        }
    }




}
