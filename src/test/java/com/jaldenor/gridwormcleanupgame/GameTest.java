/*
 * Runs a Game activity in Robolectric and plays it through GameView's own touch handling. Each
 * test taps the rectangles the view draws, then checks the worm's segments, the GameState
 * counters, the clock, the sounds played on the SoundPool and pixels of a drawn bitmap. The setup
 * replaces the random board with Normal tiles and one MainItemToGet at (1,1), so each test places
 * only the tiles it needs. Positions are 1-based: the grid spans 1 to 10, row 0 above it holds the
 * info line, and row 11 below it is where the worm starts.
 */
package com.jaldenor.gridwormcleanupgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** A game played through Game as the app starts it, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * Indexes into interfaceButtons, whose order Up, Down, Left, Right is the order of
	 * Worm.MovementDirection that GameView relies on.
	 */
	static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;

	ActivityController<Game> controller;
	Game game;
	GameView view;
	GameState state;

	@Before
	public void startGame() {
		// Robolectric, the host here, plays only media that it is told about; a long song keeps
		// its looping from flooding the looper while the clock runs.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// setup() takes the activity through create, start and resume, so the view, its clock and
		// the music are live before each test.
		controller = Robolectric.buildActivity(Game.class).setup();
		game = controller.get();
		view = game.gameView;
		state = game.state;
		// The board is random; the tests lay out their own tiles.
		for (Map.Tile[] column : view.map.tiles)
			for (Map.Tile tile : column)
				tile.type = Map.TileType.Normal;
		// tiles[0][0] is position (1,1); keeping one MainItemToGet on the board stops any move
		// from clearing the round until a test says so.
		view.map.tiles[0][0].type = Map.TileType.MainItemToGet;
		// The first draw runs onDraw before any tap aims at what the view draws.
		draw();
	}

	/**
	 * Renders the view into a bitmap of its own size, so onDraw runs and its result can be read by
	 * pixel; onDraw also sets finalMessagePosition, so a message must be drawn before its tap.
	 */
	Bitmap draw() {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	void tap(RectF where) {
		// A single ACTION_DOWN at the rectangle's centre, the only action GameView.onTouchEvent
		// acts on, followed by a redraw.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, where.centerX(), where.centerY(), 0));
		draw();
	}

	void press(int control, int times) {
		for (int i = 0; i < times; i++)
			tap(view.gameFunctions.interfaceButtons[control]);
	}

	int pixelAt(Bitmap drawn, int x, int y) {
		float square = view.gameFunctions.squareSize;
		// The centre of grid position (x, y), with the side padding added to x; with square 40 and
		// padding 20, for instance, (6, 9) is pixel (280, 380).
		return drawn.getPixel((int) (x * square + view.gameFunctions.extraGridPadding + square / 2), (int) (y * square + square / 2));
	}

	Worm.Segment head() {
		return view.worm.segments.get(0);
	}

	Map.TileType tile(int x, int y) {
		// Takes a 1-based position, as tiles is indexed from 0.
		return view.map.tiles[x - 1][y - 1].type;
	}

	@Test
	public void aGameShowsTheBoardAndTheWormEntersAndMovesByTheControls() {
		// tiles[5][8] is position (6,9), two steps above the worm's start at (6,11).
		view.map.tiles[5][8].type = Map.TileType.Rock;
		Bitmap drawn = draw();
		// (6,9) shows the rock's colour and (6,11), below the grid, the worm's head.
		assertEquals(Color.rgb(165, 125, 45), pixelAt(drawn, 6, 9));
		assertEquals(Color.rgb(255, 50, 50), pixelAt(drawn, 6, 11));
		// The empty board at (2,2) may show either of two colours.
		int board = pixelAt(drawn, 2, 2);
		assertTrue(board == Color.rgb(210, 220, 220) || board == Color.rgb(205, 210, 210));
		RectF up = view.gameFunctions.interfaceButtons[UP];
		// The Up control shows red a third of the way down its centre line.
		assertEquals(Color.RED, drawn.getPixel((int) up.centerX(), (int) (up.top + up.height() / 3)));

		// The first step enters the grid at (6,10) and counts as a normal move, with its sound.
		press(UP, 1);
		assertEquals(6, head().xPosition);
		assertEquals(10, head().yPosition);
		assertEquals(1, state.totalNormal);
		assertTrue(shadowOf(game.igSound.soundPool).wasResourcePlayed(R.raw.move));
		// The second step crushes the rock: one of Normal's three crushes is spent and the worm's
		// colour replaces the rock's.
		press(UP, 1);
		assertEquals(9, head().yPosition);
		assertEquals(2, state.rockCrushAmountCurrent);
		assertEquals(1, state.totalRock);
		assertEquals(Color.rgb(255, 50, 50), pixelAt(draw(), 6, 9));

		// Looper time drives the one-second clock, so 60 becomes 59.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(59, view.secondsRemaining);
	}

	@Test
	public void theWormSlidesBelowTheGridAndStaysWithinIt() {
		press(DOWN, 1);
		// Below the grid, Down leaves the worm in place, and Left reaches column 1 after five of
		// the nine presses; Right then stops at 10.
		press(LEFT, 9);
		assertEquals(1, head().xPosition);
		assertEquals(11, head().yPosition);
		press(RIGHT, 12);
		assertEquals(10, head().xPosition);

		// Up reaches row 1 after ten of the twelve presses, and Right at column 10 leaves the worm
		// there.
		press(UP, 12);
		assertEquals(1, head().yPosition);
		press(RIGHT, 1);
		assertEquals(10, head().xPosition);
		press(LEFT, 3);
		assertEquals(7, head().xPosition);
		// Down from row 1 goes back to row 2.
		press(DOWN, 1);
		assertEquals(2, head().yPosition);
	}

	@Test
	public void rocksBlockOnceTheRoundsCrushesAreSpent() {
		press(UP, 1);
		// tiles[5][y - 1] is (6, y), so the whole column above the head at (6,10) is rock.
		for (int y = 1; y <= 9; y++)
			view.map.tiles[5][y - 1].type = Map.TileType.Rock;
		// Three crushes take rows 9, 8 and 7; the fourth and fifth presses meet rock at (6,6) and
		// leave the head at row 7.
		press(UP, 5);
		assertEquals(7, head().yPosition);
		assertEquals(0, state.rockCrushAmountCurrent);
		assertEquals(3, state.totalRock);
		// A crushed rock becomes a Normal tile.
		assertEquals(Map.TileType.Normal, tile(6, 7));
		assertEquals(Map.TileType.Rock, tile(6, 6));
		assertTrue(shadowOf(game.igSound.soundPool).wasResourcePlayed(R.raw.boom01));
	}

	@Test
	public void theWormGrowsByOneEachMoveUpToItsMaximumLength() {
		press(UP, 1);
		// Five moves from the start leave five segments, from row 6 to row 10, so none stays below
		// the grid.
		press(UP, 4);
		assertEquals(5, view.worm.segments.size());
		assertEquals(10, view.worm.segments.get(4).yPosition);
		press(UP, 5);
		// After thirteen moves in all, the length equals maximumLength.
		press(LEFT, 3);
		assertEquals(view.worm.maximumLength, view.worm.segments.size());
	}

	@Test
	public void timeItemsChangeTheClockAndTheGameEndsWhenItRunsOut() {
		// (6,9) adds time and (6,8) takes it away.
		view.map.tiles[5][8].type = Map.TileType.PlusTime;
		view.map.tiles[5][7].type = Map.TileType.MinusTime;
		// 60 + 10 = 70 at (6,9), then 70 - 5 = 65 at (6,8).
		press(UP, 2);
		assertEquals(70, view.secondsRemaining);
		assertEquals(1, state.totalPlusTime);
		press(UP, 1);
		assertEquals(65, view.secondsRemaining);
		assertEquals(1, state.totalMinusTime);

		// 65 seconds of looper time run the clock down to zero, which ends the game and plays the
		// laugh.
		ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
		assertEquals(0, view.secondsRemaining);
		assertTrue(view.isGameOver);
		assertTrue(shadowOf(game.igSound.soundPool).wasResourcePlayed(R.raw.laugh));
		// Once over, the controls do nothing and the tap on the message saves the game and leaves.
		press(DOWN, 1);
		// GameView reaches the controls only while finalMessage is null, so the head stays at row
		// 8.
		assertEquals(8, head().yPosition);
		draw();
		tap(view.finalMessagePosition);
		// The saved entry begins with the rounds played, one here.
		assertTrue(new Settings(game).getSettingValue("highscores").startsWith("1="));
		assertTrue(game.isFinishing());
	}

	@Test
	public void takingTheLastGreenSquareClearsTheRoundAndTheTapStartsTheNext() {
		// Taking the PlusTime tile at (6,10) leaves the message null while (1,1) still holds the
		// MainItemToGet.
		view.map.tiles[5][9].type = Map.TileType.PlusTime;
		press(UP, 1);
		assertNull(view.finalMessage);
		// Moving the only MainItemToGet to (6,9) makes the next step clear the round.
		view.map.tiles[0][0].type = Map.TileType.Normal;
		view.map.tiles[5][8].type = Map.TileType.MainItemToGet;
		press(UP, 1);
		assertEquals("Round Cleared", view.finalMessage);
		assertTrue(shadowOf(game.igSound.soundPool).wasResourcePlayed(R.raw.win));
		// The clock stands while the message is shown, so 70 is still 70 after five seconds.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(70, view.secondsRemaining);

		// Emptying the crushes shows that the next round refills them to Normal's three.
		state.rockCrushAmountCurrent = 0;
		tap(view.finalMessagePosition);
		assertNull(view.finalMessage);
		assertEquals(2, state.roundsPlayed);
		assertEquals(3, state.rockCrushAmountCurrent);
		// The new round also puts a one-segment worm back at row 11, on a new board that has
		// items.
		assertEquals(1, view.worm.segments.size());
		assertEquals(11, head().yPosition);
		assertTrue(view.map.gameItemsRemaining());
	}

	@Test
	public void pauseStopsTheClockAndTheControlsAndCoversTheBoard() {
		// Pausing stops the music and covers the board: at (2,2), blue exceeds red by more than
		// 50.
		assertTrue(game.igSound.isBgSongPlaying());
		tap(view.gameFunctions.pauseButtonPosition);
		assertTrue(view.isPaused);
		assertFalse(game.igSound.isBgSongPlaying());
		int covered = pixelAt(draw(), 2, 2);
		assertTrue(Color.blue(covered) > Color.red(covered) + 50);

		// While the game is paused, Up is ignored and the clock holds at 60 through three seconds.
		press(UP, 1);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(11, head().yPosition);
		assertEquals(60, view.secondsRemaining);

		// Unpausing restarts the music and the controls.
		tap(view.gameFunctions.pauseButtonPosition);
		assertFalse(view.isPaused);
		assertTrue(game.igSound.isBgSongPlaying());
		press(UP, 1);
		assertEquals(10, head().yPosition);
	}

	@Test
	public void theMusicTakesAudioFocusAndGivesItBackWhenTheGameStops() {
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// The focus request's listener must be the game's audioFocusHelper, and stopping the
		// activity must give up focus with that same listener.
		AudioManager.OnAudioFocusChangeListener holder = shadowOf(audio).getLastAudioFocusRequest().listener;
		assertSame(game.audioFocusHelper, holder);
		controller.pause().stop();
		assertSame(holder, shadowOf(audio).getLastAbandonedAudioFocusListener());
	}
}
