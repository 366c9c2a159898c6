/*
 * Opens the menu as the app starts, lets its banner draw, then writes the whole window as a PNG
 * and prints the file's path.
 */
package com.jaldenor.gridwormcleanupgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, from MainActivity, and saves what the menu shows to
 * target/screens/menu.png (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 200 ms of looper time lets the banner, which is drawn after layout, appear in the
		// picture.
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		save(menu.getWindow().getDecorView(), "menu");
	}

	/**
	 * Draws any laid-out view into a bitmap of its size and writes it as a PNG under
	 * target/screens, making the folder first.
	 */
	static void save(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
