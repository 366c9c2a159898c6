package com.jaldenor.gridwormcleanupgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The playing screen: the board with its tiles and the worm, the four direction controls, the
 * pause button, a line with the seconds and rock crushes left, and the message that ends a round
 * or the game. It also keeps the game's clock.
 */
public class GameView extends View {

	public static class ViewDetails {
		int screenWidth;
		int screenHeight;
		float paddingSmall;
		float paddingMedium;
	}

	static final int GRID_SIZE = 10;

	GameState state;
	InGameSound igSound;
	Activity parentActivity;
	public boolean isPaused = false;

	ViewDetails vd = new ViewDetails();
	GameFunctions gameFunctions;
	Map map;
	Worm worm;

	int secondsRemaining;
	boolean isGameOver = false;
	// The round or game message on screen, null while playing; finalMessagePosition is where a
	// tap goes on from it.
	String finalMessage = null;
	RectF finalMessagePosition = new RectF();
	Paint infoPaint;

	// One tick a second, counting down only while the game is neither paused nor showing a message.
	private final Runnable clockTick = new Runnable() {
		@Override
		public void run() {
			if (!isPaused && finalMessage == null)
				modifyGameTime(-1);
			if (!isGameOver)
				postDelayed(this, 1000);
		}
	};

	public GameView(GameState state, Context context, Activity activity, LinearLayout layout, Settings settings, InGameSound igSound) {
		super(context);
		this.state = state;
		this.igSound = igSound;
		this.parentActivity = activity;

		infoPaint = new Paint();
		infoPaint.setAntiAlias(true);
		infoPaint.setColor(Color.rgb(50, 50, 50));

		gameFunctions = new GameFunctions(GRID_SIZE, this);
		worm = new Worm(Worm.WormType.Bottom, GRID_SIZE, this);
		secondsRemaining = state.startingSeconds;
		startRound();
		postDelayed(clockTick, 1000);
	}

	/** A new board, the worm back below the grid and the round's rock crushes refilled. */
	void startRound() {
		map = new Map(GRID_SIZE);
		map.initializeMap(0.5f, 0.1f, 0.05f, 0.05f);
		worm.initializeWorm();
		state.startRound();
		finalMessage = null;
		invalidate();
	}

	/** Adds the seconds given, which may be negative; at zero the game is over. */
	public void modifyGameTime(int seconds) {
		secondsRemaining += seconds;
		if (secondsRemaining <= 0) {
			secondsRemaining = 0;
			if (!isGameOver) {
				isGameOver = true;
				finalMessage = "Game Over";
				igSound.playSFX(InGameSound.SFX_LAUGH);
			}
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		vd.screenWidth = w;
		vd.screenHeight = h;
		vd.paddingSmall = w * 0.01f;
		vd.paddingMedium = w * 0.02f;
	}

	/** The pause button and its overlay are drawn after the board, so they cover it. */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		gameFunctions.drawGameBoardGrid(canvas, vd);
		map.drawDetails(canvas, vd, gameFunctions.squareSize, gameFunctions.extraGridPadding);
		worm.draw(canvas, vd, gameFunctions.squareSize, gameFunctions.extraGridPadding);
		gameFunctions.drawGameControls(canvas, vd, gameFunctions.currentScreenPosition);

		// The free row above the grid holds the seconds and rock crushes left.
		infoPaint.setTextSize(gameFunctions.squareSize * 0.6f);
		canvas.drawText("Time: " + secondsRemaining + "   Rock crushes: " + state.rockCrushAmountCurrent,
				gameFunctions.squareSize + gameFunctions.extraGridPadding, gameFunctions.squareSize * 0.75f, infoPaint);

		gameFunctions.drawPauseButton(canvas, vd, isPaused);

		if (finalMessage != null)
			finalMessagePosition = gameFunctions.drawFinalGameMessage(finalMessage, canvas, vd);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return true;
		float x = event.getX();
		float y = event.getY();

		if (finalMessage != null) {
			if (finalMessagePosition.contains(x, y)) {
				if (isGameOver) {
					state.processNewScore();
					parentActivity.finish();
				} else {
					startRound();
				}
			}
		} else if (gameFunctions.pauseButtonPosition.contains(x, y)) {
			isPaused = !isPaused;
			if (isPaused)
				igSound.pauseBgSong();
			else
				igSound.startBgSongFromBeginning();
		} else if (!isPaused) {
			// interfaceButtons run Up, Down, Left, Right, the order of MovementDirection.
			for (int i = 0; i < gameFunctions.interfaceButtons.length; i++) {
				if (gameFunctions.interfaceButtons[i] != null && gameFunctions.interfaceButtons[i].contains(x, y)) {
					worm.move(map, Worm.MovementDirection.values()[i], 1);
					if (!isGameOver && !map.gameItemsRemaining()) {
						finalMessage = "Round Cleared";
						igSound.playSFX(InGameSound.SFX_WIN);
					}
				}
			}
		}
		invalidate();
		return true;
	}
}
