package com.jaldenor.gridwormcleanupgame;

import android.app.Activity;
import android.os.Bundle;

/**
 * Explains how the game is played.
 */
public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
