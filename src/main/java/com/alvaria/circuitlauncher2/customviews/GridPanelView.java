/*
 * Draws a framed panel into a bitmap on the first onDraw. It has a row of theme-coloured ticks
 * along the top edge, and a white eight-sided outline with a theme-coloured copy inset about 10
 * pixels. It also has a white base line with a dot at each bend and a heavier bottom span. Every
 * coordinate comes from fractions of width and height plus m (height/14). Later draws copy the
 * bitmap unchanged.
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

public class GridPanelView extends RelativeLayout {
    Paint bitmapPaint;
    
    Bitmap bitmap;
    Canvas canvas;
	
	Paint outlinePaint;
	Path outlinePath;
    public GridPanelView(Context context) {
        super(context);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap = null;
        canvas = null;
    }
    
    @Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Example for 1400x700: m = 50, so the top edge runs at y = 50, the lower side corners sit
		// at y = 475 and the bottom edge at y = 650.
		int m = height/14;
		if(bitmap == null){
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			this.canvas = new Canvas(bitmap);
			this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // drawGrid draws through the canvas field, so it has to follow the line that creates
            // it.
            drawGrid(width,m);

			Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setColor(Color.WHITE);
			strokePaint.setStrokeWidth(3);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setPathEffect(new CornerPathEffect(3));

			Path strokeLines = new Path();
			// The outline starts 50 pixels right of the top-left corner and ends 70 pixels right
			// of it; the last 20 pixels overlap in place of close().
			strokeLines.moveTo(width/4+50, m);
			strokeLines.lineTo(width - width/4, m);
			strokeLines.lineTo(width - width/5, height/4);
			strokeLines.lineTo(width - width/6, height - height/4-m);
			strokeLines.lineTo(width - width/4, height - m);
			strokeLines.lineTo(width/4, height - m);
			strokeLines.lineTo(width/6, height - height/4-m);
			strokeLines.lineTo(width/5, height/4);
			strokeLines.lineTo(width/4, m);
			strokeLines.lineTo(width/4+70, m);
			
			this.canvas.drawPath(strokeLines, strokePaint);

			outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			outlinePaint.setColor(Color.parseColor("#"+Launcher.themeColor));
			outlinePaint.setStrokeWidth(3);
			outlinePaint.setStyle(Paint.Style.STROKE);
			outlinePaint.setStrokeJoin(Paint.Join.ROUND);
			outlinePaint.setStrokeCap(Paint.Cap.ROUND);
			outlinePaint.setPathEffect(new CornerPathEffect(3));

			outlinePath = new Path();
			// Each vertex moves about 10 pixels inward (15 across and 5 up at the lower side
			// corners), so this theme-coloured line runs just inside the white one. It too
			// overlaps its start, from width/4+30 to width/4+60.
			outlinePath.moveTo(width/4+10+20, m+10);
			outlinePath.lineTo(width - width/4 - 10, m+10);
			outlinePath.lineTo(width - width/5 - 10, height/4+10);
			outlinePath.lineTo(width - width/6 - 10 - 5, height - height/4-m-5);
			outlinePath.lineTo(width - width/4 - 10, height - m - 10);
			outlinePath.lineTo(width/4+10, 	height - m - 10);
			outlinePath.lineTo(width/6+10+5, height - height/4-m-5);
			outlinePath.lineTo(width/5+10, height/4+10);
			outlinePath.lineTo(width/4+10, m+10);
			outlinePath.lineTo(width/4+10+50, m+10);
			
			this.canvas.drawPath(outlinePath, outlinePaint);

			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setColor(Color.WHITE);
			strokePaint.setStrokeWidth(3);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setPathEffect(new CornerPathEffect(3));

			strokeLines = new Path();
			// In the example the base line goes from (50, 475) to (183, 475), down to (345, 695),
			// across to (1055, 695), up to (1217, 475) and out to (1350, 475).
			strokeLines.moveTo(m,height - height/4-m);
			strokeLines.lineTo(width/6 - m, height - height/4-m);
			strokeLines.lineTo(width/4 - 5, height - 5);
			strokeLines.lineTo(width - width/4 + 5, height - 5);
			strokeLines.lineTo(width - width/6 + m, height - height/4-m);
			strokeLines.lineTo(width - m, height - height/4-m);
			this.canvas.drawPath(strokeLines, strokePaint);

			Paint dotPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
			// An alpha of BF, about 75% opaque, when themeColor holds six hex digits.
			dotPaint.setColor(Color.parseColor("#BF"+Launcher.themeColor));

			// Dots of radius m/2 are centred on the two bends where the base line turns down.
			this.canvas.drawCircle(width/6-m, height - height/4-m, m/2, dotPaint);

			this.canvas.drawCircle(width - width/6 + m, height - height/4-m, m/2, dotPaint);

			strokeLines = new Path();
			// Redraws the bottom span at 5 pixels so it stands out from the rest of the base line.
			strokeLines.moveTo(width/4 - 5, height - 5);
			strokeLines.lineTo(width - width/4 + 5, height - 5);

			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setColor(Color.WHITE);
			strokePaint.setStrokeWidth(5);
			strokePaint.setStyle(Paint.Style.STROKE);
			this.canvas.drawPath(strokeLines, strokePaint);

			canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		}
		else{			
			canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		}
	}

	/**
	 * Each tick runs from y = 0 down to m - 4. The first is at width/4 and the rest follow every m
	 * pixels from width/4 + m up to and including width - width/4. For width 1400 and m = 50 that
	 * is x = 350, then 400 to 1050, fifteen ticks in all.
	 */
	private void drawGrid(int width,int m) {
		Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setStrokeWidth(2);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeCap(Paint.Cap.ROUND);
		gridPaint.setAntiAlias(true);
		// An alpha of 80, about 50% opaque.
		gridPaint.setColor(Color.parseColor("#80"+Launcher.themeColor));

		canvas.drawLine(width/4,m-4,width/4, 0, gridPaint);
		int i;
		for(i = (width/4) + m;i<=(width -width/4) ;i+=m){
			canvas.drawLine(i,m-4,i, 0, gridPaint);
		}

	}
}
