/*
 * Sets up the main menu, where each button opens another screen, Quit finishes this one, and a
 * banner ad is requested. Shortly after creation, a posted task draws a title banner into a bitmap
 * sized from the measured menu layout. The banner holds a checkered grid, a red worm with eyes,
 * and the game's name on a slanted line, and is shown in the banner ImageView.
 */
package com.jaldenor.gridwormcleanupgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
	private Button startButton;
	private Button scoresButton;
	private Button optionsButton;
	private Button quitButton;
	private Button aboutButton;
	private Button helpButton;

	private View mainView;
	private ImageView banner;
	
	/**
	 * Holds the activity for the click listeners, because inside them this refers to the listener
	 * rather than the activity.
	 */
	private Activity thisActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		thisActivity = this;
		
		// The request registers the emulator and one further device as test devices, so those
		// receive test ads.
		AdView adView = (AdView) this.findViewById(R.id.main_adview);

		AdRequest adRequest = new AdRequest.Builder()
							        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							        .addTestDevice("556D6ABFABC4ECC8C0F8150A33DC5CFD")
							        .build();

		adView.loadAd(adRequest);
		
		banner = (ImageView) findViewById(R.id.main_img_banner);
		
		quitButton = (Button) findViewById(R.id.main_btn_quit);
		quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	thisActivity.finish(); 
            }
		});
		
		optionsButton = (Button) findViewById(R.id.main_btn_options);
		optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	Intent optionsIntent = new Intent(thisActivity, OptionsActivity.class);
            	thisActivity.startActivity(optionsIntent);
            }
		});
		
		startButton = (Button) findViewById(R.id.main_btn_start);
		startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	Intent gameIntent = new Intent(thisActivity, Game.class);
            	thisActivity.startActivity(gameIntent);
            }
		});
		
		scoresButton = (Button) findViewById(R.id.main_btn_scores);
		scoresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				Intent scoresIntent = new Intent(thisActivity, HighScores.class);
				MainActivity.this.startActivity(scoresIntent);
            }
		});
		
		aboutButton = (Button) findViewById(R.id.main_btn_about);
		aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				Intent aboutIntent = new Intent(thisActivity, AboutActivity.class);
				MainActivity.this.startActivity(aboutIntent);
            }
		});
		
		helpButton = (Button) findViewById(R.id.main_btn_htp);
		helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
				Intent helpIntent = new Intent(thisActivity, HelpActivity.class);
				MainActivity.this.startActivity(helpIntent);
            }
		});
		
		// get the measured main view after a light delay to make sure it has finished being initialized.
		mainView = findViewById(R.id.main_ll_b);
		// A Handler created here binds to the main thread's looper, so drawBanner runs on the UI
		// thread and may set the ImageView directly.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		    @Override
		    public void run() { 
				drawBanner(mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
		    } 
		}, 200);
	}
	
	/**
	 * Both sizes must be positive when this runs, since Bitmap.createBitmap rejects a zero width
	 * or height; a measured size is still 0 until layout has happened.
	 */
	private void drawBanner(int layoutWidth, int layoutHeight){
		Paint gridBasePaint = new Paint();
		gridBasePaint.setAntiAlias(true); 
		gridBasePaint.setColor(Color.rgb(210, 220, 220));
		Paint gridPaint = new Paint();
		gridPaint.setAntiAlias(true); 
		gridPaint.setColor(Color.rgb(205, 210, 210));
		Paint myRectPaint = new Paint();
		myRectPaint.setColor(Color.rgb(170, 170, 170));
		myRectPaint.setAntiAlias(true); 
		Paint activePainter = new Paint();
		activePainter.setAntiAlias(true);
		activePainter.setColor(Color.rgb(255, 50, 50));
		Paint eye1 = new Paint();
		eye1.setAntiAlias(true);
		eye1.setColor(Color.rgb(255, 255, 255));
		Paint eye2 = new Paint();
		eye2.setAntiAlias(true);
		eye2.setColor(Color.rgb(0, 0, 0));

		// All vertical sizes scale from the layout height. For a 1000 px tall layout, the banner
		// is 250 px, each square 50 px, the outer eye 12.5 px, the pupil 3.125 px and the padding
		// 7.5 px.
		float bannerHeight = layoutHeight / 4f;

		float squareSize = bannerHeight / 5f;
		float xGridPosition = 1;
		float yGridPosition = 1;
		// The two eyes are quarter-square boxes set along the head's top and bottom edges,
		// spanning from 1/4 to 3/4 across. Each pupil sits in the left half of its eye, inset by a
		// sixteenth of a square. Below, expressions such as (eyeSize1 + eyeSize1) - eyeSize1
		// reduce to eyeSize1.
		float eyeSize1 = squareSize / 4f;
		float eyeSize2 = eyeSize1 / 4f;
		// gridSize 14 with the inclusive loops below gives 15 squares per side, 750 px in the
		// example. That is three times the 250 px bitmap height, so only the top five rows show
		// and the rest is clipped.
		float gridSize = 14;
		float paddingMedium = bannerHeight * .03f;
		
		// RGB_565 uses two bytes per pixel and has no alpha channel.
		Bitmap tempBitmap = Bitmap.createBitmap(layoutWidth, (int)bannerHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(tempBitmap);
		float startingPoint = 0;

		//Draw a surrounding square based on gridBasePaint
		canvas.drawRect(startingPoint, startingPoint, squareSize * (1f + gridSize), squareSize * (1f + gridSize), gridBasePaint);
		
		//Draw the actual grid used in the game that has alternating squares. 
		boolean alternatorX = true;
		
		// alternatorX is never reset between rows, and with an odd count of 15 columns each row
		// starts on the opposite phase. Row 0 paints x = 0, 2, ..., 14 and row 1 paints x = 1, 3,
		// ..., 13, which gives a checkerboard. An even column count would line the painted squares
		// up into vertical stripes.
		for(int y = 0; y <= gridSize; y++){

			for(int x = 0; x <= gridSize; x++){
				if(alternatorX){
					alternatorX = false;
					canvas.drawRect(x * squareSize, y * squareSize, (x * squareSize) + squareSize, (y * squareSize) + squareSize, gridPaint);
				}
				else{
					alternatorX = true;
				}
			}
		}
		
		//Draw the main worm head
		canvas.drawRect(xGridPosition * squareSize, yGridPosition * squareSize, (xGridPosition * squareSize) + squareSize, (yGridPosition * squareSize) + squareSize, activePainter);
		
		//Draw eye #1
		canvas.drawRect((xGridPosition * squareSize) + eyeSize1, yGridPosition * squareSize, (xGridPosition * squareSize) + 3f * eyeSize1, (yGridPosition * squareSize) + (eyeSize1 + eyeSize1) - eyeSize1, eye1);

		//Draw eye #1 inner
		canvas.drawRect((xGridPosition * squareSize) + eyeSize1 + eyeSize2, yGridPosition * squareSize, (xGridPosition * squareSize) + 2f * eyeSize1, (yGridPosition * squareSize) + (eyeSize1 + eyeSize1) - eyeSize1 - eyeSize2, eye2);
		
		//Draw eye #2
		canvas.drawRect((xGridPosition * squareSize) + eyeSize1, yGridPosition * squareSize + squareSize - eyeSize1, (xGridPosition * squareSize) + 3f * eyeSize1, (yGridPosition * squareSize) + (eyeSize1 + eyeSize1) - eyeSize1 + squareSize - eyeSize1, eye1);

		//Draw eye #2 inner
		canvas.drawRect((xGridPosition * squareSize) + eyeSize1 + eyeSize2, yGridPosition * squareSize + squareSize - eyeSize1 + eyeSize2, (xGridPosition * squareSize) + 2f * eyeSize1, (yGridPosition * squareSize) + squareSize - eyeSize1 + 2f * eyeSize1 - eyeSize1, eye2);
		
		//Draw the main worm body
		for(int iPlayerTiles = 2; iPlayerTiles < 7; iPlayerTiles++){
			// The body fills columns 2 to 6 of grid row 1, five squares running right from the
			// head at column 1.
			canvas.drawRect(iPlayerTiles * squareSize, yGridPosition * squareSize, (iPlayerTiles * squareSize) + squareSize, (yGridPosition * squareSize) + squareSize, activePainter);
		}
		
		String message = "Grid Worm Cleanup Game";
		
		//Sets information for calculating display details.
		Paint paintInfo = new Paint();
		paintInfo.setColor(Color.rgb(50, 50, 50));
		paintInfo.setAntiAlias(true);
		paintInfo.setSubpixelText(true);
		// Text size is a fourteenth of the layout width, for example 50 px for a 700 px wide
		// layout.
		paintInfo.setTextSize(layoutWidth / 14f);
		paintInfo.setFakeBoldText(true);
		
		float[] textWidths = new float[message.length()];
		// The per-character widths are summed into the full message width. spacing is half of the
		// width left over, which centres the text's start, and it goes negative when the text is
		// wider than the layout.
		paintInfo.getTextWidths(message, textWidths);
		float fullMessageLength = 0;
		for(int i = 0; i < textWidths.length; i++){
			fullMessageLength += textWidths[i];
		}
		
		float spacing = (layoutWidth - fullMessageLength) / 2;
		
		//Build the Path
		Path lineText = new Path();
		// The baseline runs from two thirds of the banner height at the left up to half of it near
		// the right edge, so the title rises to the right.
		lineText.moveTo(spacing, bannerHeight / 1.5f);
		lineText.lineTo(layoutWidth - paddingMedium, bannerHeight / 2);
		
		Rect bounds = new Rect();
		paintInfo.getTextBounds(message, 0, message.length(), bounds);

		Paint bgTextPaint = new Paint();
		bgTextPaint.setColor(Color.rgb(170, 170, 170));
		bgTextPaint.setAntiAlias(true);
		
		RectF rRect = new RectF();
		rRect.left = bounds.left + spacing - paddingMedium;
		rRect.right = bounds.right + spacing + paddingMedium;
		rRect.top = (bannerHeight / 2) + bounds.top - paddingMedium;
		rRect.bottom = (bannerHeight / 2) + bounds.bottom + paddingMedium;

		// With zero offsets, the text starts at the path's first point, which is the centred
		// spacing.
		canvas.drawTextOnPath(message, lineText, 0, 0, paintInfo);
		
		// Each run of drawBanner replaces the ImageView's content with the new bitmap.
		banner.setImageDrawable(new BitmapDrawable(getResources(), tempBitmap));
	}
}
