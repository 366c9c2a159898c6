/*
 * Checks that the Options screen shows and stores its choices and that a new Game obeys them. It
 * also checks that a game left through Back is added to the saved list and that HighScores shows
 * it beside earlier ones, leaving out entries that are broken.
 */
package com.jaldenor.gridwormcleanupgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The Options screen, the saving of a game and the High Scores screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionsAndScoresTest {
	Settings settings;

	@Before
	public void setUp() {
		// A ten-minute song keeps the Game's music from ending while a test runs.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Built on the application, this Settings reads the same "settings" preferences as the
		// activities.
		settings = new Settings(RuntimeEnvironment.getApplication());
	}

	@Test
	public void optionsAreShownKeptAndObeyedByTheGame() {
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		CheckBox sfx = options.findViewById(R.id.options_chk_sfx);
		CheckBox music = options.findViewById(R.id.options_chk_bgmusic);
		RadioGroup difficulty = options.findViewById(R.id.options_rg_difficulty);
		// Effects and music are on, and the difficulty Normal, until the player changes them.
		assertTrue(sfx.isChecked() && music.isChecked());
		assertEquals(R.id.options_rb_normal, difficulty.getCheckedRadioButtonId());

		// Each click stores its change at once, so a second Options screen reads them back.
		sfx.performClick();
		music.performClick();
		options.findViewById(R.id.options_rb_hard).performClick();

		options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		assertFalse(((CheckBox) options.findViewById(R.id.options_chk_sfx)).isChecked());
		assertFalse(((CheckBox) options.findViewById(R.id.options_chk_bgmusic)).isChecked());
		assertEquals(R.id.options_rb_hard, ((RadioGroup) options.findViewById(R.id.options_rg_difficulty)).getCheckedRadioButtonId());

		// A new Game on Hard starts with 45 seconds and one crush, plays no music and plays no
		// effects.
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		assertEquals(45, game.gameView.secondsRemaining);
		assertEquals(1, game.state.rockCrushAmountCurrent);
		assertFalse(game.igSound.isBgSongPlaying());
		game.igSound.playSFX(InGameSound.SFX_MOVE01);
		assertFalse(shadowOf(game.igSound.soundPool).wasResourcePlayed(R.raw.move));
	}

	@Test
	public void aGameLeftThroughBackIsListedBesideEarlierOnesAndBrokenEntriesAreSkipped() {
		// One full entry of eight fields, then one broken entry of three fields.
		settings.setSettingValue("highscores", "3=2026-01-02 10:00=40=2=7=1=5=Easy|1=2=3");

		Game game = Robolectric.buildActivity(Game.class).setup().get();
		game.state.totalNormal = 12;
		game.state.totalRock = 4;
		game.onBackPressed();
		// Leaving asks first; the score is saved only once the player confirms.
		assertEquals(2, settings.getSettingValue("highscores").split("\\|").length);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the looper lets any work that the dialog's click posted run before the checks.
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());

		String[] entries = settings.getSettingValue("highscores").split("\\|");
		// The new entry is the third, after the two seeded ones, and has eight fields.
		String[] saved = entries[2].split("=");
		assertEquals(8, saved.length);
		assertEquals("1", saved[0]);
		// indexOf("=12=") + 1 lands on "12", so the tail holds the five totals and the difficulty:
		// 12 normal moves, 4 rocks, no items, Normal.
		assertEquals("12=4=0=0=0=Normal", entries[2].substring(entries[2].indexOf("=12=") + 1));

		String page = scoresPage();
		// HighScores labels the eight fields in their saved order.
		assertTrue(page.contains("Rounds Played: 3</strong><br />Timestamp: 2026-01-02 10:00<br />Normal Moves: 40<br />Rocks Consumed: 2<br />Light Green Squares: 7<br />Dark Green Squares: 1<br />Purple Squares: 5<br />Difficulty: Easy"));
		assertTrue(page.contains("Normal Moves: 12<br />Rocks Consumed: 4<br />"));
		// Only two paragraphs, so the broken entry is left out; split gives one more piece than
		// there are <p> tags.
		assertEquals(2, page.split("<p>").length - 1);
	}

	@Test
	public void noSavedGamesGiveAnEmptyPage() {
		// With nothing saved, the page is its styling around an empty body.
		assertEquals("<html><body style='color: #000000; background-color: #ffffff;'></body></html>", scoresPage());
	}

	private String scoresPage() {
		// Opens HighScores and returns the HTML last loaded into its WebView.
		HighScores scores = Robolectric.buildActivity(HighScores.class).setup().get();
		return shadowOf((WebView) scores.findViewById(R.id.highscorelistingbox)).getLastLoadData().data;
	}
}
