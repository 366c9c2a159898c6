package com.jaldenor.gridwormcleanupgame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Shows the stored options and stores each change: sound effects, music and the difficulty.
 */
public class OptionsActivity extends Activity {
	Settings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);

		settings = new Settings(this);

		showOnOffOption(R.id.options_chk_sfx, "sfx", settings.isSfxOn());
		showOnOffOption(R.id.options_chk_bgmusic, "bgmusic", settings.isBgmusicOn());

		// The buttons' words are the stored values; nothing stored means Normal.
		String difficulty = settings.getSettingValue("difficulty");
		int checkedId = R.id.options_rb_normal;
		if (difficulty.equals("Easy"))
			checkedId = R.id.options_rb_easy;
		else if (difficulty.equals("Hard"))
			checkedId = R.id.options_rb_hard;

		RadioGroup difficultyGroup = (RadioGroup) findViewById(R.id.options_rg_difficulty);
		difficultyGroup.check(checkedId);
		difficultyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				RadioButton chosen = (RadioButton) findViewById(id);
				settings.setSettingValue("difficulty", chosen.getText().toString());
			}
		});
	}

	/** Shows an on/off option and stores "on" or "off" under its key at each change. */
	private void showOnOffOption(int boxId, final String key, boolean isOn) {
		CheckBox box = (CheckBox) findViewById(boxId);
		box.setChecked(isOn);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				settings.setSettingValue(key, isChecked ? "on" : "off");
			}
		});
	}
}
