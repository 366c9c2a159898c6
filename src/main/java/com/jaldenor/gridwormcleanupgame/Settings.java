package com.jaldenor.gridwormcleanupgame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's options and saved games, kept as strings in the app's SharedPreferences.
 */
public class Settings {
	SharedPreferences preferences;

	public Settings(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** Returns the stored value, or "" when none is stored. */
	public String getSettingValue(String key) {
		return preferences.getString(key, "");
	}

	public void setSettingValue(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	/** Sound effects stay on until the player turns them off. */
	public boolean isSfxOn() {
		return !"off".equals(getSettingValue("sfx"));
	}

	/** Music stays on until the player turns it off. */
	public boolean isBgmusicOn() {
		return !"off".equals(getSettingValue("bgmusic"));
	}
}
