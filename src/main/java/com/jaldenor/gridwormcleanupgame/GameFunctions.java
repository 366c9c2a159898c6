/*
 * Draws the game screen onto a Canvas and records where the touchable parts ended up.
 * drawGameScreen draws the board, then four arrow controls below it, then the pause button. The
 * board step sets squareSize and the vertical position that the controls step reads, so the calls
 * must keep that order. All sizes scale from the screen width and padding in the ViewDetails
 * passed in. After drawing, interfaceButtons (0 up, 1 down, 2 left, 3 right) and
 * pauseButtonPosition hold the rectangles last drawn, and drawFinalGameMessage centres a message
 * and returns its background rectangle.
 */
package com.jaldenor.gridwormcleanupgame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class GameFunctions {
	
	/**
	 * Number of squares per row and column; the board sizes are divided by it.
	 */
	int gridSize = 0;
	
	Canvas canvas;
	Paint gridPaint;
	
	Paint gridBasePaint;
	
	Paint basePaintShadow;
			
	/**
	 * Bounds of the pause button as last drawn, updated in place by drawPauseButton; all zero
	 * until the first draw.
	 */
	public RectF pauseButtonPosition = new RectF();
	
	/**
	 * Side of one board square in pixels, recomputed on every board draw and also used by
	 * drawGameControls as the gap above the controls.
	 */
	float squareSize;
	
	float extraGridPadding;
	float startingPoint;
	
	/**
	 * Y position handed from the board drawing to the controls drawing; it holds the bottom of the
	 * control row once drawGameScreen returns.
	 */
	float currentScreenPosition;
	
	/**
	 * Hit rectangles for the four controls, replaced with new RectF objects on each controls draw;
	 * the slots are null until then.
	 */
	public RectF[] interfaceButtons = new RectF[4];
	
	Paint controlsBasePaint;
	
	View thisView;
	
	public GameFunctions(int gridsize, View gridHolderView)
	{
		thisView = gridHolderView;
		
		gridSize = gridsize;
		
		// set the base paints that are used later.
        // create the board base paint
        gridBasePaint = new Paint();
        gridBasePaint.setAntiAlias(true);
        gridBasePaint.setColor(Color.rgb(210, 220, 220));
        
        // create the board shadow paint
        basePaintShadow = new Paint();
        basePaintShadow.setAntiAlias(true);
        basePaintShadow.setColor(Color.rgb(160, 170, 170));
        
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.rgb(205, 210, 210));
        
        // control paints        
        controlsBasePaint = new Paint();
        controlsBasePaint.setAntiAlias(true);	
        // slightly darker than base grid color
        controlsBasePaint.setColor(Color.rgb(188, 188, 188));
	}
	
	public void drawGameScreen(Canvas cv, GameView.ViewDetails vd, boolean isPaused)
	{
		drawGameBoardGrid(cv, vd);
		
		// The board call has just set currentScreenPosition to the board's bottom edge, so the
		// controls start from there; the pause button comes last so its overlay covers everything
		// else.
		currentScreenPosition = drawGameControls(cv, vd, currentScreenPosition);
		
		drawPauseButton(cv, vd, isPaused);
	}

	public RectF drawFinalGameMessage(String message, Canvas cv, GameView.ViewDetails vd) 
	{
		RectF finalMessageLocation = new RectF();
		Paint paintInfo = new Paint();
		
        paintInfo.setColor(Color.rgb(0, 0, 0));
        paintInfo.setAntiAlias(true);
        paintInfo.setSubpixelText(true);
        paintInfo.setTextSize((float)vd.screenWidth / 10);
        
        // use the width for calculations later
        float[] textWidths = new float[message.length()];
        // Summing the per-character widths gives the advance width used to centre the text.
        paintInfo.getTextWidths(message, textWidths);
        float fullMessageLength = 0;
        for(int i = 0; i < textWidths.length; i++)
        {
        	fullMessageLength += textWidths[i];
        }
        
        // center the text string
        float spacing = ((vd.screenWidth-fullMessageLength)/2);
        
        // draw the path to draw the text on
        Path lineText = new Path();
        // The path runs along the vertical centre, and drawTextOnPath uses it as the text
        // baseline.
        lineText.moveTo(spacing, (vd.screenHeight/2.0F));
        lineText.lineTo(vd.screenWidth-vd.paddingMedium, (vd.screenHeight/2.0F));
        
        Rect bounds = new Rect();
        paintInfo.getTextBounds(message, 0, message.length(), bounds);
        
        // draw a rectangle behind the text, using the width retrieved using getTextWidths and the height taken from getTextBounds.
        // using roundRect to draw the background rectangle.
        Paint bgTextPaint = new Paint();
        bgTextPaint.setColor(Color.rgb(170, 170, 170));
        bgTextPaint.setAntiAlias(true);
        
        RectF rRect = new RectF();
        // getTextBounds is relative to the baseline origin, so top is negative and adding it to
        // the centre line lifts the box above the baseline; paddingMedium widens the box on every
        // side.
        rRect.left = bounds.left+spacing-vd.paddingMedium;
        rRect.right = bounds.right+spacing+vd.paddingMedium;
        rRect.top = (vd.screenHeight/2.0F)+bounds.top-vd.paddingMedium;
        rRect.bottom = (vd.screenHeight/2.0F)+bounds.bottom+vd.paddingMedium;
        cv.drawRoundRect(rRect, vd.paddingSmall, vd.paddingSmall, bgTextPaint);
        
        // message area
        finalMessageLocation.left = rRect.left;
        finalMessageLocation.right = rRect.right;
        finalMessageLocation.top = rRect.top;
        finalMessageLocation.bottom = rRect.bottom;
        
        cv.drawTextOnPath(message, lineText, 0, 0, paintInfo);
        
        return finalMessageLocation;
	}

	public void drawGameBoardGrid(Canvas cv, GameView.ViewDetails vd)
	{
		//Note: grid does NOT need to be highly optimized. It's just numbers.
		
		squareSize = ((float)vd.screenWidth/gridSize);
		
		// create an extra border of padding
		squareSize = ((vd.screenWidth-(squareSize*2))/gridSize);
		
		// center the grid horizontally
		extraGridPadding = (vd.screenWidth-(squareSize*(gridSize+2)))/2; 
		
		// The board starts one square in from the top and left edges, less one pixel.
		startingPoint = squareSize-1; 
		
		// The shadow offset is 1% of the board side, 7.5 px in the example, shifted right and
		// down.
		float gridShadowSize = squareSize*gridSize*(float)0.01;
		
		// shadow
		cv.drawRect(startingPoint+extraGridPadding+gridShadowSize, startingPoint+gridShadowSize, 
				((squareSize*(gridSize+1))+extraGridPadding)+gridShadowSize, (squareSize*(gridSize+1))+gridShadowSize, basePaintShadow);
		
		// base rect
		cv.drawRect(startingPoint+extraGridPadding, startingPoint, 
				((squareSize*(gridSize+1))+extraGridPadding), (squareSize*(gridSize+1)), gridBasePaint);
				
		// alternator flips on every cell and carries over from one row to the next, so every other
		// cell in scan order gets a darker square over the base colour; with an odd gridSize this
		// gives a checkerboard.
		boolean alternator = true;
		
		int j = 0;
		for(int i = 1; i <= gridSize; i++)
		{
			for(int k = 1; k <= gridSize; k++)
			{
				j = i-1;
				if(alternator)
				{
					alternator = false;
					cv.drawRect((k*squareSize)+extraGridPadding, 
							(i*squareSize), 
							(k*squareSize)+squareSize+extraGridPadding, 
							(i*squareSize)+squareSize, gridPaint);
				}
				else
				{
					alternator = true;
				}
			}
		}
		
		// After the loops j is gridSize-1, so this equals squareSize*(gridSize+1)-1, one pixel
		// above the bottom edge of the base rect.
		currentScreenPosition = startingPoint+(j*squareSize)+squareSize;
	}
	
	public void drawPauseButton(Canvas cv, GameView.ViewDetails vd, boolean isPaused)
	{		
		String message = "Pause";
		
		// While paused, a blue fill at alpha 100 of 255 covers the whole screen before the button
		// is drawn, and the label switches to Un-Pause.
		if(isPaused)
		{
			message = "Un-Pause";
			
			Paint pauseOverlayPaint = new Paint();
        
	        Rect entireScreenRect = new Rect(0, 0, 
	        	vd.screenWidth, vd.screenHeight);
	        // translucent blue overlay over the whole screen
	        pauseOverlayPaint.setColor(Color.BLUE); 	
	        pauseOverlayPaint.setStyle(Paint.Style.FILL);
	        pauseOverlayPaint.setAlpha(100);
	        cv.drawRect(entireScreenRect, pauseOverlayPaint);
		}
		
		Paint paintInfo = new Paint();
			
        paintInfo.setColor(Color.rgb(0, 0, 0));
        paintInfo.setAntiAlias(true);
        paintInfo.setSubpixelText(true);
        paintInfo.setTextSize((float)vd.screenWidth / 12);
        
        Rect bounds = new Rect();
        paintInfo.getTextBounds(message, 0, message.length(), bounds);
        
        // draw the path to draw the text on
        Path lineText = new Path();
        // Places the label so that its width plus two small paddings ends at the right edge.
        float startingPointX = (vd.screenWidth-bounds.width() - (vd.paddingSmall)*2);
        // The baseline sits 0.4 of the text height above the bottom; text 40 px tall gives
        // screenHeight-16.
        float startingPointY = vd.screenHeight-bounds.height()+(bounds.height()*(float)0.6);
        lineText.moveTo(startingPointX, startingPointY);
        lineText.lineTo(vd.screenWidth, startingPointY);
        
        // draw a rounded rectangle behind the text, sized from the text bounds.
        Paint bgTextPaint = new Paint();
        bgTextPaint.setColor(Color.rgb(170, 170, 170));
        bgTextPaint.setAntiAlias(true);
        
        RectF rRect = new RectF();
        rRect.left = startingPointX-vd.paddingSmall;
        rRect.right = bounds.right+startingPointX+vd.paddingSmall;
        rRect.top = bounds.top+startingPointY-vd.paddingSmall;
        rRect.bottom = bounds.bottom+startingPointY+vd.paddingSmall;
        cv.drawRoundRect(rRect, vd.paddingSmall, vd.paddingSmall, bgTextPaint);
        
        cv.drawTextOnPath(message, lineText, 0, 0, paintInfo);
       
        // Copied field by field, so the same RectF object is kept and anyone holding it sees the
        // new bounds.
        pauseButtonPosition.left = rRect.left;
        pauseButtonPosition.right = rRect.right;
        pauseButtonPosition.top = rRect.top;
        pauseButtonPosition.bottom = rRect.bottom;
	}
	
	public float drawGameControls(Canvas cv, GameView.ViewDetails vd, float yPositionToStart)
	{
		// constants for the control positions, sizes, etc
		float controlBoxSize = ((float)vd.screenWidth/4) - (((float)vd.screenWidth/4)*(float)0.1);
		float controlPadding = controlBoxSize * (float)0.05;
		
		
		// there's a base position for the shadows
		RectF controlBackground = new RectF();
		float controlShadowShadowSize = controlBoxSize* (float)0.03;
		
		RectF controlBackgroundShadow = new RectF();
		// The first control starts 1.5 paddings from the left edge, 16.875 px in the example; the
		// shadow copy is offset right and down by 3% of the box.
		controlBackgroundShadow.left = controlPadding/2+controlPadding + controlShadowShadowSize;
		controlBackgroundShadow.top = yPositionToStart+controlPadding+squareSize + controlShadowShadowSize;
		controlBackgroundShadow.right = controlBackgroundShadow.left+controlBoxSize;
		controlBackgroundShadow.bottom = squareSize+controlPadding+yPositionToStart+controlBoxSize + controlShadowShadowSize;
		cv.drawRect(controlBackgroundShadow, basePaintShadow);
		
		controlBackground.left = controlPadding/2+controlPadding;
		// The row begins one board square plus one padding below the given y.
		controlBackground.top = yPositionToStart+controlPadding+squareSize;
		controlBackground.right = controlBackground.left+controlBoxSize;
		controlBackground.bottom = squareSize+controlPadding+yPositionToStart+controlBoxSize;
		cv.drawRect(controlBackground, controlsBasePaint);
		// draw first control as a triangle
		
		interfaceButtons[0] = new RectF();
		interfaceButtons[0].left = controlBackground.left;
		interfaceButtons[0].top = controlBackground.top;
		interfaceButtons[0].right = controlBackground.right;
		interfaceButtons[0].bottom = controlBackground.bottom;
		// The array index matches the triangle direction, so interfaceButtons[0] is the up
		// control.
		drawFilledTriangle(cv, interfaceButtons[0], interfaceButtons[0].width() * (float)0.05, 0);
		
		for(int i = 1; i < 4; i++)
		{
			// Each step moves right by one box plus two paddings, 247.5 px, so the four boxes
			// start at 16.875, 264.375, 511.875 and 759.375, and the last ends at 984.375.
			controlBackgroundShadow.left += (controlPadding*2)+controlBoxSize;	
			controlBackgroundShadow.right = controlBackgroundShadow.left+controlBoxSize;
			cv.drawRect(controlBackgroundShadow, basePaintShadow);
			
			controlBackground.left += (controlPadding*2)+controlBoxSize;	
			controlBackground.right = controlBackground.left+controlBoxSize;
			cv.drawRect(controlBackground, controlsBasePaint);
			
			drawFilledTriangle(cv, controlBackground, controlBackground.width() * (float)0.05, i);
		
			interfaceButtons[i] = new RectF();
			interfaceButtons[i].left = controlBackground.left;
			interfaceButtons[i].top = controlBackground.top;
			interfaceButtons[i].right = controlBackground.right;
			interfaceButtons[i].bottom = controlBackground.bottom;
		}
		// Returns the shared bottom edge of the row, which drawGameScreen stores as
		// currentScreenPosition.
		return controlBackground.bottom;
	}
	
	// 0 up, 1 down, 2 left, 3 right
	private void drawFilledTriangle(Canvas canvas, RectF rectSize, float calculatedPadding, int direction) {
	    // Each corner sits at the middle of a box edge or is inset by calculatedPadding; the boxes
	    // are square, so width()/2 used for a y coordinate gives the same middle as height()/2.
	    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setStrokeWidth(2f);
	    paint.setColor(Color.RED);
	    paint.setStyle(Paint.Style.FILL_AND_STROKE);
	    paint.setAntiAlias(true);
	    
	    PointF point1 = new PointF();
	    PointF point2 = new PointF();
	    PointF point3 = new PointF();
	    
	    // Any other direction leaves all three points at 0,0, so nothing visible is drawn.
	    switch(direction)
	    {
	    case 0:
	    	// pointing up
	    	point1.x = rectSize.left + rectSize.width()/2;
	        point1.y = rectSize.top + calculatedPadding;
	        point2.x = rectSize.right - calculatedPadding;
	        point2.y = rectSize.top + rectSize.height()/2;
	        point3.x = rectSize.left + calculatedPadding;
	        point3.y = rectSize.top + rectSize.width()/2;
	    	break;
	    case 1:
	    	// pointing down
	    	point1.x = rectSize.right - calculatedPadding;
	        point1.y = rectSize.top + rectSize.height()/2;
	        point2.x = rectSize.left + rectSize.width()/2;
	        point2.y = rectSize.bottom - calculatedPadding;
	        point3.x = rectSize.left + calculatedPadding;
	        point3.y = rectSize.top + rectSize.width()/2;
	    	break;
	    case 2:
	    	// pointing left
	    	point1.x = rectSize.left + calculatedPadding;
	        point1.y = rectSize.top + rectSize.width()/2;
	        point2.x = rectSize.left + rectSize.width()/2;
	        point2.y = rectSize.top + calculatedPadding;
	        point3.x = rectSize.left + rectSize.width()/2;
	        point3.y = rectSize.bottom - calculatedPadding;
	    	break;
	    case 3:
	    	// pointing right
	    	point1.x = rectSize.left + rectSize.width()/2;
	        point1.y = rectSize.top + calculatedPadding;
	        point2.x = rectSize.right - calculatedPadding;
	        point2.y = rectSize.top + rectSize.height()/2;
	        point3.x = rectSize.left + rectSize.width()/2;
	        point3.y = rectSize.bottom - calculatedPadding;
	    	break;
	    }
	   
	    
	    Path path = new Path();
	    // The closed three-point path is filled and stroked 2 px wide in red.
	    path.setFillType(Path.FillType.EVEN_ODD);
	    path.moveTo(point1.x, point1.y);
	    path.lineTo(point2.x, point2.y);
	    path.lineTo(point3.x, point3.y);
	    path.lineTo(point1.x, point1.y);
	    path.close();

	    canvas.drawPath(path, paint);
	}
	
}
