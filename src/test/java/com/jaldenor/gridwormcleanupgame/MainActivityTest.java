/*
 * Builds MainActivity and the two text screens in Robolectric and checks what each shows: the
 * banner drawn once the layout is measured, the screen each menu button opens, and the text of
 * About and of How to Play.
 */
package com.jaldenor.gridwormcleanupgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start, the menu, About and How to Play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@Test
	public void startDrawsTheBannerFromTheMeasuredLayout() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView banner = menu.findViewById(R.id.main_img_banner);
		// Right after setup the banner is still empty; after 200 ms of looper time it holds a
		// bitmap.
		assertNull(banner.getDrawable());

		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

		View layout = menu.findViewById(R.id.main_ll_b);
		Bitmap drawn = ((BitmapDrawable) banner.getDrawable()).getBitmap();
		// The bitmap is as wide as the measured layout and a quarter as high.
		assertEquals(layout.getMeasuredWidth(), drawn.getWidth());
		assertEquals(layout.getMeasuredHeight() / 4, drawn.getHeight());
		// The worm's head sits on the second square of the banner's grid.
		int square = drawn.getHeight() / 5;
		// The grid is five squares high, so a banner 200 high has squares of 40, and the head's
		// centre is pixel (60, 60).
		int head = drawn.getPixel(square + square / 2, square + square / 2);
		// A strong red: red above 200 and green below 100.
		assertTrue(Color.red(head) > 200 && Color.green(head) < 100);
	}

	@Test
	public void eachMenuButtonDoesItsJob() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = {R.id.main_btn_start, R.id.main_btn_scores, R.id.main_btn_options, R.id.main_btn_about, R.id.main_btn_htp};
		Class<?>[] opened = {Game.class, HighScores.class, OptionsActivity.class, AboutActivity.class, HelpActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes each started intent in turn, so each click is checked
			// against its own class.
			assertEquals(opened[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}

		// Quit finishes the menu instead of opening a screen.
		menu.findViewById(R.id.main_btn_quit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aboutShowsTheEula() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		WebView page = about.findViewById(R.id.eulatextboxabout);
		// About loads its text into a WebView as data, which the shadow hands back.
		assertTrue(shadowOf(page).getLastLoadData().data.contains("End User License Agreement"));
	}

	@Test
	public void howToPlayShowsTheRules() {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// The content root's first child is the help layout, and its first child holds the text.
		ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("press Up"));
	}
}
