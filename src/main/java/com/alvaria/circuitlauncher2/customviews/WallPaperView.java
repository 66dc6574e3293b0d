/*
 * Paints a background in one of five styles picked by wallPaperStyle: circuit-like panels with
 * glowing outlines (1), a blurred grid (2), a faint grid (3), glowing traces that end in round
 * pads (4), and a black-background routine (5). onDraw sets viewWidth and cellSize, which is one
 * thirty-fifth of the width. On the first call it builds a cached RGB_565 bitmap and its canvas
 * field, which the style methods draw onto, and later calls only copy that bitmap. Colours come
 * from the shared static Launcher.themeColor, sometimes with a two-digit hex alpha prefix, and are
 * read only while the bitmap is being built.
 */
package com.alvaria.circuitlauncher2.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.circuitlauncher2.Launcher;

public class WallPaperView extends RelativeLayout {

    Context context;
    Paint paint;

    /**
     * The style methods draw on this canvas field, so it must be created in onDraw before any of
     * them runs.
     */
    Bitmap bitmap=null;
    Canvas canvas=null;

    /**
     * Set in onDraw from getWidth() and read by the style methods, which depend on onDraw having
     * stored it first.
     */
    int viewWidth;

    /**
     * Unit for the grids and trace offsets, viewWidth / 35: a 1080 px wide view gives 30 px.
     */
    int cellSize;

    int offset=0;


    /**
     * Constructor for code that picks the style directly; the two AttributeSet constructors keep
     * the default style 1.
     */
    public WallPaperView(Context context,int style) {
        super(context);
        this.context = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wallPaperStyle=style;
    }

    public WallPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
    }


    public WallPaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
    }

    /**
     * Values 1 to 5 select a pattern in onDraw, and any other value leaves the cleared bitmap with
     * nothing drawn on it.
     */
    int wallPaperStyle=1;

    /**
     * Only updates the field; because onDraw renders the style once into the cached bitmap, a
     * style set after the first draw does not change the picture.
     */
    public void setWallPaper(int style){
        wallPaperStyle=style;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        int viewHeight = getHeight();
        cellSize = viewWidth / 35;
        if (viewHeight < viewWidth) {
            // offset is half the shorter side minus one and a half cells; a 1080 × 1920 view with
            // 30 px cells gives 540 - 30 - 15 = 495.
            offset = (viewHeight / 2) - cellSize - (cellSize / 2);
        } else {
            offset = (viewWidth / 2) - cellSize - (cellSize / 2);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces software rendering for this view on API 11 and above, where layer types
            // exist.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The wallpaper is rendered once into a cached bitmap and reused afterwards
        if(bitmap==null) {
            // createBitmap rejects a zero width or height, so the first draw needs a view that has
            // already been laid out.
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            if(wallPaperStyle==1) {
                setWallpaper1(viewHeight);
            }else if(wallPaperStyle==2) {
                setWallpaper2(viewHeight);
            }else if(wallPaperStyle==3) {
                setWallpaper3(viewHeight);
            }else if(wallPaperStyle==4) {
                setWallpaper4(viewHeight);
            }else if(wallPaperStyle==5) {
                buildBlackBackground(viewWidth, viewHeight);
            }

            // Copies the finished bitmap onto the canvas passed to onDraw, not the bitmap canvas
            // in the field.
            canvas.drawBitmap(bitmap, 0,0, paint);
        }else {
            canvas.drawBitmap(bitmap, 0,0, paint);
        }

    }



    /**
     * Style 1: closed panels along the top, right, bottom and left edges, each drawn first as a
     * blurred half-opacity outline and then filled with a faint tint, followed by four thin traces
     * that end in dots.
     */
    private void setWallpaper1(int height){

        Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        myPaint.setAntiAlias(true);
        myPaint.setDither(true);
        myPaint.setColor(Color.parseColor("#"+Launcher.themeColor));
        myPaint.setStrokeWidth(4);
        myPaint.setStyle(Paint.Style.STROKE);


        Paint myPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

        // myPaint2 copies myPaint's settings, then takes the 0x80 alpha (about 50 %), a width of 3
        // and a radius-10 blur to give a soft glow.
        myPaint2.set(myPaint);

        myPaint2.setColor(Color.parseColor("#80"+Launcher.themeColor));
        myPaint2.setStrokeWidth(3);

        BlurMaskFilter blurFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
        myPaint2.setMaskFilter(blurFilter);

        // Top panel: from the top-left corner down to an eighth of the height, stepping right and
        // up in cell-sized jogs across the top, down the right side to a quarter of the height,
        // then back to the origin.
        Path dPath = new Path();
        dPath.moveTo(0,0);
        dPath.lineTo(0,height/8);
        dPath.lineTo(viewWidth/10,height/8);
        dPath.lineTo(viewWidth/10,(height/8)-(cellSize));
        dPath.lineTo(viewWidth/5,height/8-(height/8)/2);
        dPath.lineTo(viewWidth/5,(height/8)-(height/8)/2-(cellSize));
        dPath.lineTo((viewWidth/5)+(cellSize),(cellSize*2));
        dPath.lineTo(viewWidth-(viewWidth/2),(cellSize*2));
        dPath.lineTo(viewWidth-(viewWidth/2)+(cellSize),cellSize);
        dPath.lineTo(viewWidth-(viewWidth/4),cellSize);
        dPath.lineTo(viewWidth-(viewWidth/4)+(cellSize*2),cellSize*3);
        dPath.lineTo(viewWidth-(viewWidth/4)+(cellSize*2),(height/8)-(cellSize));
        dPath.lineTo(viewWidth-cellSize,(height/8)-(cellSize));
        dPath.lineTo(viewWidth-cellSize,(height/4));
        dPath.lineTo(viewWidth,(height/4));
        dPath.lineTo(viewWidth,(cellSize*2));
        dPath.lineTo(viewWidth-(cellSize),0);
        dPath.lineTo(0,0);

        canvas.drawPath(dPath,myPaint2);

        Paint fillPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        // An alpha of 0x1A, about 10 %, keeps the panel fills faint.
        fillPaint.setColor(Color.parseColor("#1A"+Launcher.themeColor));
        fillPaint.setStyle(Paint.Style.FILL);

        canvas.drawPath(dPath, fillPaint);

        Path ePath1 = new Path();
        ePath1.moveTo(viewWidth,(height/4)-(cellSize));
        ePath1.lineTo(viewWidth-(viewWidth/4),((height/2)-(height/8)));
        ePath1.lineTo(viewWidth-(viewWidth/4),height/2);
        ePath1.lineTo(viewWidth-(cellSize*3),(height/2)+(height/8));
        ePath1.lineTo(viewWidth-(cellSize*3),(height)-(height/10));
        ePath1.lineTo(viewWidth,(height)-(cellSize));
        ePath1.lineTo(viewWidth,(height/2)+(height/8)-(cellSize*3));
        ePath1.lineTo(viewWidth-(viewWidth/4)+(cellSize*3),((height/2))-(cellSize*3));
        ePath1.lineTo(viewWidth-(cellSize),((height/2)-(height/8)));
        ePath1.lineTo(viewWidth,((height/2)-(height/8)));
        ePath1.lineTo(viewWidth,(height/4)-(cellSize));

        canvas.drawPath(ePath1,myPaint2);
        canvas.drawPath(ePath1, fillPaint);

        // Bottom panel rising in steps from three to nine cells above the bottom edge; with 30 px
        // cells on a 1920 px tall view its highest step is at y = 1920 - 270 = 1650.
        Path ePath2 = new Path();
        ePath2.moveTo(0,height);
        ePath2.lineTo(0,(height)-(cellSize*3));
        ePath2.lineTo(viewWidth/4,(height)-(cellSize*3));
        ePath2.lineTo((viewWidth/4)+(cellSize),(height)-(cellSize*5));
        ePath2.lineTo((viewWidth/2)+(cellSize),(height)-(cellSize*5));
        ePath2.lineTo((viewWidth/2)+(cellSize*4),(height)-(cellSize*9));
        ePath2.lineTo(viewWidth-(cellSize*3),(height)-(cellSize*9));
        ePath2.lineTo(viewWidth,(height)-(cellSize*7));
        ePath2.lineTo(viewWidth,height);
        ePath2.lineTo(0,height);


        canvas.drawPath(ePath2,myPaint2);
        canvas.drawPath(ePath2, fillPaint);


        // Left-edge panel that zigzags between x = 0 and a few cells in, running from a fifth of
        // the height down to the bottom and back up.
        Path ePath3 = new Path();
        ePath3.moveTo(0,(height/5));
        ePath3.lineTo(0+(cellSize*2),(height/5)+(cellSize*2));
        ePath3.lineTo(0+(cellSize*2),(height/4)+(cellSize*3));
        ePath3.lineTo(0+(cellSize*4),(height/4)+(cellSize*5));
        ePath3.lineTo(0+(cellSize*4),(height/2)-(cellSize));
        ePath3.lineTo(0+(cellSize*2),(height/2)+(cellSize));
        ePath3.lineTo(0+(cellSize*2),(height*2/3));
        ePath3.lineTo(0+(cellSize/3),(height*2/3)+(cellSize));
        ePath3.lineTo(0+(cellSize/3),(height*4/5));
        ePath3.lineTo(0+(cellSize*3/2),(height*4/5)+(cellSize));
        ePath3.lineTo(0+(cellSize*3/2),(height)-(cellSize*5));
        ePath3.lineTo(0+(cellSize/3),(height)-(cellSize*4));
        ePath3.lineTo(0+(cellSize/3),(height));
        ePath3.lineTo(0,(height));
        ePath3.lineTo(0,(height/2));
        ePath3.lineTo(0+(cellSize*2),(height/2)-(cellSize*2));
        ePath3.lineTo(0+(cellSize*2),(height/4)+(cellSize*6));
        ePath3.lineTo(0,(height/4)+(cellSize*4));
        ePath3.lineTo(0,(height/5));

        canvas.drawPath(ePath3,myPaint2);
        canvas.drawPath(ePath3,fillPaint);

        // With the paint switched to STROKE, the open trace paths below render as faint lines
        // instead of filled shapes.
        fillPaint.setStyle(Paint.Style.STROKE);

        // Each moveTo starts a new subpath, so this one path holds four unconnected traces.
        Path ePath4 = new Path();
        ePath4.moveTo(0,height/4);
        ePath4.lineTo(viewWidth/4,height/4);
        ePath4.lineTo((viewWidth/4)+(cellSize*2),(height/4)-(cellSize*2));
        ePath4.lineTo((viewWidth*3/4),(height/4)-(cellSize*2));
        ePath4.moveTo(viewWidth,(height/2)+(cellSize*3));
        ePath4.lineTo((viewWidth*3/4),(height/2)+(cellSize*3));
        ePath4.lineTo((viewWidth*3/4)-(cellSize*2),(height/2)+(cellSize*5));
        ePath4.lineTo((viewWidth/4),(height/2)+(cellSize*5));
        ePath4.moveTo(0,(height/2)-(cellSize*6));
        ePath4.lineTo((viewWidth/3)-(cellSize*2),(height/2)-(cellSize*6));
        ePath4.moveTo(viewWidth,(height/2)-(cellSize*6));
        ePath4.lineTo((viewWidth*2/3)+(cellSize*2),(height/2)-(cellSize*6));


        canvas.drawPath(ePath4,myPaint2);
        canvas.drawPath(ePath4,fillPaint);

        // FILL_AND_STROKE makes the circles solid discs.
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Each 20 px dot sits on the free end of one of the four traces; for example (3w/4, h/4 -
        // 2 cells) ends the first one. The radius is fixed and does not scale with cellSize.
        canvas.drawCircle(viewWidth*3/4,(height/4)-(cellSize*2), 20, fillPaint);
        canvas.drawCircle((viewWidth/4),(height/2)+(cellSize*5), 20, fillPaint);
        canvas.drawCircle((viewWidth/3)-(cellSize*2),(height/2)-(cellSize*6), 20, fillPaint);
        canvas.drawCircle((viewWidth*2/3)+(cellSize*2),(height/2)-(cellSize*6), 20, fillPaint);


    }

    /**
     * Style 2: a square grid of blurred half-opacity lines spaced one cell apart in both
     * directions.
     */
    private void setWallpaper2(int height){

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.parseColor("#"+Launcher.themeColor));
        strokePaint.setStrokeWidth(4);
        strokePaint.setStyle(Paint.Style.STROKE);


        Paint strokePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint2.set(strokePaint);
        strokePaint2.setColor(Color.parseColor("#80"+Launcher.themeColor));
        strokePaint2.setStrokeWidth(3);

        BlurMaskFilter blurFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
        strokePaint2.setMaskFilter(blurFilter);



        // Lines start at x = 0 and step by cellSize, so a 1080 px width with 30 px cells gives 36
        // vertical lines, from 0 to 1050. cellSize must be positive, which needs a width of at
        // least 35 px, for the loop to advance.
        for(int i=0;i<viewWidth;i=i+cellSize) {
            canvas.drawLine(i, 0, i, height, strokePaint2);
        }



        // Horizontal lines use the same step down the height.
        for(int i=0;i<height;i=i+cellSize) {
            canvas.drawLine(0, i, viewWidth, i, strokePaint2);
        }


    }

    /**
     * Style 3: the same one-cell grid as style 2, but crisp with no blur and at 0x26 alpha (about
     * 15 %).
     */
    private void setWallpaper3(int height){
        Paint myPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);



        myPaint2.setColor(Color.parseColor("#26"+Launcher.themeColor));
        myPaint2.setStrokeWidth(3);
        myPaint2.setStyle(Paint.Style.STROKE);
        myPaint2.setStrokeJoin(Paint.Join.ROUND);
        myPaint2.setStrokeCap(Paint.Cap.ROUND);
        myPaint2.setPathEffect(new CornerPathEffect(3));
        myPaint2.setAntiAlias(true);

        for(int i=0;i<viewWidth;i=i+cellSize) {
            canvas.drawLine(i, 0, i, height, myPaint2);
        }


        for(int i=0;i<height;i=i+cellSize) {
            canvas.drawLine(0, i, viewWidth, i, myPaint2);
        }


    }

    /**
     * Style 4: eleven traces, each drawn twice (a wide blurred glow first, then a thin 15 % line
     * on top), with a round pad at the free end of every trace.
     */
    private void setWallpaper4(int height){



        final Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        myPaint.setAntiAlias(true);
        myPaint.setDither(true);
        myPaint.setColor(Color.parseColor("#26"+Launcher.themeColor));

        myPaint.setStyle(Paint.Style.FILL);

        myPaint.setStrokeWidth(4);
        myPaint.setStyle(Paint.Style.STROKE);


        Paint myPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // myPaint2 is copied before myPaint gets its corner rounding, so the glow keeps sharp
        // corners while the thin line above it is rounded. It uses 0xCC alpha (about 80 %), width
        // 10 and a radius-50 blur.
        myPaint2.set(myPaint);

        myPaint2.setColor(Color.parseColor("#CC"+Launcher.themeColor));
        myPaint2.setStrokeWidth(10);

        BlurMaskFilter blurFilter = new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL);

        myPaint2.setMaskFilter(blurFilter);

        // Trace from the top edge at a sixth of the width, stepping right, down and back left in
        // cell multiples; for a 1080 × 1920 view with 30 px cells it starts at (180, 0) and first
        // turns at (180, 147).
        Path dPath1 = new Path();
        dPath1.moveTo(viewWidth/6,0);
        dPath1.lineTo(viewWidth/6,height/13);
        dPath1.lineTo((viewWidth/6)+(cellSize*3),height/13);
        dPath1.lineTo((viewWidth/6)+(cellSize*3),height/6);
        dPath1.lineTo((viewWidth/6)+(cellSize*5),height/6);
        dPath1.lineTo((viewWidth/6)+(cellSize*5),height/4+(cellSize*2));
        dPath1.lineTo((viewWidth/6)+(cellSize*2),height/4+(cellSize*2));
        dPath1.lineTo((viewWidth/6)+(cellSize*2),height/4+(cellSize*7));
        dPath1.lineTo((viewWidth/6)-(cellSize),height/4+(cellSize*7));
        dPath1.lineTo((viewWidth/6)-(cellSize),height/2-(cellSize*4));
        dPath1.lineTo((viewWidth/6)+(cellSize),height/2-(cellSize*4));
        dPath1.lineTo((viewWidth/6)+(cellSize),(height*2/3)-(cellSize*4));

        myPaint.setDither(true);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeJoin(Paint.Join.ROUND);
        myPaint.setStrokeCap(Paint.Cap.ROUND);
        // Radius 30 rounds the right-angle bends of the thin line; the same settings are applied
        // again before each later trace.
        myPaint.setPathEffect(new CornerPathEffect(30));
        myPaint.setAntiAlias(true);
        // The glow is drawn first so the thin line is painted over it.
        canvas.drawPath(dPath1,myPaint2);
        canvas.drawPath(dPath1,myPaint);

        Path dPath2 = new Path();
        dPath2.moveTo(viewWidth/2,0);
        dPath2.lineTo(viewWidth/2,height/11);
        dPath2.lineTo((viewWidth/2)+(cellSize*5),height/11);
        dPath2.lineTo((viewWidth/2)+(cellSize*5),height/4);
        dPath2.lineTo((viewWidth/2)+(cellSize*2),height/4);
        dPath2.lineTo((viewWidth/2)+(cellSize*2),height/4+(cellSize*7));
        dPath2.lineTo((viewWidth/2),height/4+(cellSize*7));
        dPath2.lineTo((viewWidth/2),height/2-(cellSize*4));
        dPath2.lineTo((viewWidth/2),height/2+(cellSize));

        myPaint.setDither(true);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeJoin(Paint.Join.ROUND);
        myPaint.setStrokeCap(Paint.Cap.ROUND);
        myPaint.setPathEffect(new CornerPathEffect(30));
        myPaint.setAntiAlias(true);
        canvas.drawPath(dPath2,myPaint2);
        canvas.drawPath(dPath2,myPaint);

        Path dPath3 = new Path();
        dPath3.moveTo(viewWidth-(cellSize*3),0);
        dPath3.lineTo(viewWidth-(cellSize*3),height/11);
        dPath3.lineTo(viewWidth-(cellSize),height/11);
        dPath3.lineTo(viewWidth-(cellSize),(height/4)-(cellSize*4));
        dPath3.lineTo(viewWidth-(cellSize*4),(height/4)-(cellSize*4));
        dPath3.lineTo(viewWidth-(cellSize*4),height/4);
        dPath3.lineTo(viewWidth-(cellSize*7),height/4);
        dPath3.lineTo(viewWidth-(cellSize*7),height/4+(cellSize*6));
        dPath3.lineTo(viewWidth-(cellSize*5),height/4+(cellSize*6));
        dPath3.lineTo(viewWidth-(cellSize*5),height/4+(cellSize*10));
        dPath3.lineTo(viewWidth-(cellSize*3),height/4+(cellSize*10));
        dPath3.lineTo(viewWidth-(cellSize*3),height*2/3);

        myPaint.setDither(true);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeJoin(Paint.Join.ROUND);
        myPaint.setStrokeCap(Paint.Cap.ROUND);
        myPaint.setPathEffect(new CornerPathEffect(30));
        myPaint.setAntiAlias(true);
        canvas.drawPath(dPath3,myPaint2);
        canvas.drawPath(dPath3,myPaint);

        // Rises from the bottom edge at five sixths of the width and ends at mid-height, where a
        // pad is drawn.
        Path dPath4 = new Path();
        dPath4.moveTo(viewWidth*5/6,height);
        dPath4.lineTo(viewWidth*5/6,(height)-(cellSize*3));
        dPath4.lineTo((viewWidth*5/6)-(cellSize*4),(height)-(cellSize*3));
        dPath4.lineTo((viewWidth*5/6)-(cellSize*4),(height*4/5));
        dPath4.lineTo((viewWidth*5/6)-(cellSize*2),(height*4/5));
        dPath4.lineTo((viewWidth*5/6)-(cellSize*2),height*4/6);
        dPath4.lineTo((viewWidth*5/6),(height*2/3));
        dPath4.lineTo((viewWidth*5/6),height/2);

        myPaint.setDither(true);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeJoin(Paint.Join.ROUND);
        myPaint.setStrokeCap(Paint.Cap.ROUND);
        myPaint.setPathEffect(new CornerPathEffect(30));
        myPaint.setAntiAlias(true);
        canvas.drawPath(dPath4,myPaint2);
        canvas.drawPath(dPath4,myPaint);

        // Uses the same cell offsets as dPath3, with x measured leftward from the centre and y
        // climbing from the bottom edge to a third of the height.
        Path dPath5 = new Path();
        dPath5.moveTo((viewWidth/2)-(cellSize*3),height);
        dPath5.lineTo((viewWidth/2)-(cellSize*3),(height*10/11));
        dPath5.lineTo((viewWidth/2)-(cellSize),(height*10/11));
        dPath5.lineTo((viewWidth/2)-(cellSize),((height*3/4)+(cellSize*4)));
        dPath5.lineTo((viewWidth/2)-(cellSize*4),((height*3/4)+(cellSize*4)));
        dPath5.lineTo((viewWidth/2)-(cellSize*4),(height*3/4));
        dPath5.lineTo((viewWidth/2)-(cellSize*7),(height*3/4));
        dPath5.lineTo((viewWidth/2)-(cellSize*7),((height*3/4)-(cellSize*6)));
        dPath5.lineTo((viewWidth/2)-(cellSize*5),((height*3/4)-(cellSize*6)));
        dPath5.lineTo((viewWidth/2)-(cellSize*5),((height*3/4)-(cellSize*10)));
        dPath5.lineTo((viewWidth/2)-(cellSize*3),((height*3/4)-(cellSize*10)));
        dPath5.lineTo((viewWidth/2)-(cellSize*3),((height*1/3)));

        myPaint.setDither(true);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeJoin(Paint.Join.ROUND);
        myPaint.setStrokeCap(Paint.Cap.ROUND);
        myPaint.setPathEffect(new CornerPathEffect(30));
        myPaint.setAntiAlias(true);
        canvas.drawPath(dPath5,myPaint2);
        canvas.drawPath(dPath5,myPaint);

        // dPath6 to dPath11 are single straight stubs running in from an edge, each ending at a
        // pad.
        Path dPath6 = new Path();
        dPath6.moveTo(0,height/5);
        dPath6.lineTo(viewWidth/5,height/5);

        canvas.drawPath(dPath6,myPaint2);
        canvas.drawPath(dPath6,myPaint);

        Path dPath7 = new Path();
        dPath7.moveTo(viewWidth,height*7/8);
        dPath7.lineTo(viewWidth*4/5,height*7/8);

        canvas.drawPath(dPath7,myPaint2);
        canvas.drawPath(dPath7,myPaint);

        Path dPath8 = new Path();
        dPath8.moveTo(viewWidth/8,height);
        dPath8.lineTo(viewWidth/8,(height/2)+(cellSize));

        canvas.drawPath(dPath8,myPaint2);
        canvas.drawPath(dPath8,myPaint);

        Path dPath9 = new Path();
        dPath9.moveTo(viewWidth,(height/3)-(cellSize*2));
        dPath9.lineTo(viewWidth*7/8,(height/3)-(cellSize*2));

        canvas.drawPath(dPath9,myPaint2);
        canvas.drawPath(dPath9,myPaint);

        Path dPath10 = new Path();
        dPath10.moveTo(0,height*7/8);
        dPath10.lineTo(viewWidth/3,height*7/8);

        canvas.drawPath(dPath10,myPaint2);
        canvas.drawPath(dPath10,myPaint);

        Path dPath11 = new Path();
        dPath11.moveTo(viewWidth*4/5,0);
        dPath11.lineTo(viewWidth*4/5,height/8);

        canvas.drawPath(dPath11,myPaint2);
        canvas.drawPath(dPath11,myPaint);



        // Pads are solid discs in the 15 % line colour with no glow, and their 20 px radius does
        // not scale with cellSize.
        myPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        canvas.drawCircle((viewWidth/6)+(cellSize),(height*2/3)-(cellSize*4), 20, myPaint);
        canvas.drawCircle(viewWidth/2,(height/2)+(cellSize), 20, myPaint);
        canvas.drawCircle(viewWidth-(cellSize*3),(height*2/3), 20, myPaint);
        canvas.drawCircle(viewWidth*5/6,(height/2), 20, myPaint);
        canvas.drawCircle((viewWidth/2)-(cellSize*3),(height/3), 20, myPaint);
        canvas.drawCircle(viewWidth/3,(height*7/8), 20, myPaint);
        canvas.drawCircle(viewWidth*7/8,(height/3)-(cellSize*2), 20, myPaint);
        canvas.drawCircle(viewWidth/5,height/5, 20, myPaint);
        canvas.drawCircle(viewWidth*4/5,height*7/8, 20, myPaint);
        canvas.drawCircle(viewWidth/8,(height/2)+(cellSize), 20, myPaint);
        canvas.drawCircle(viewWidth*4/5,height/8, 20, myPaint);


    }


    /**
     * Sets up a solid black fill paint and traces a path around the rectangle from (0,0) to
     * (width,height), closing back at the origin.
     */
    private void buildBlackBackground(int width,int height){

        Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mpaint.setColor(Color.BLACK);
        mpaint.setStyle(Paint.Style.FILL);

        Path pathObj = new Path();
        pathObj.moveTo(0,0);
        pathObj.lineTo(width,0);
        pathObj.lineTo(width,height);
        pathObj.lineTo(0,height);
        pathObj.lineTo(0,0);

    }

}
