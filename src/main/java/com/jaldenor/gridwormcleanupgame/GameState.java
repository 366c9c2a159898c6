package com.jaldenor.gridwormcleanupgame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The counters of one game, and what its difficulty allows: the starting seconds and the rock
 * crushes of each round.
 */
public class GameState {
	Settings settings;

	String difficulty;
	int startingSeconds;
	int rockCrushAmount;
	int rockCrushAmountCurrent;

	int itemPlusTime = 10;
	int itemMinusTime = -5;

	int roundsPlayed = 0;
	int totalNormal = 0;
	int totalRock = 0;
	int totalMainItemToGet = 0;
	int totalPlusTime = 0;
	int totalMinusTime = 0;

	public GameState(Settings settings, InGameSound igSound) {
		this.settings = settings;

		difficulty = settings.getSettingValue("difficulty");
		if (difficulty.equals("Easy")) {
			startingSeconds = 90;
			rockCrushAmount = 5;
		} else if (difficulty.equals("Hard")) {
			startingSeconds = 45;
			rockCrushAmount = 1;
		} else {
			difficulty = "Normal";
			startingSeconds = 60;
			rockCrushAmount = 3;
		}
	}

	/** Counts the round and refills its rock crushes. */
	public void startRound() {
		roundsPlayed++;
		rockCrushAmountCurrent = rockCrushAmount;
	}

	/**
	 * Adds this game to the "highscores" setting: eight fields joined by '=', in the order that
	 * HighScores shows them, after the earlier entries and a '|'.
	 */
	public void processNewScore() {
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
		String entry = roundsPlayed + "=" + timestamp + "=" + totalNormal + "=" + totalRock + "="
				+ totalMainItemToGet + "=" + totalPlusTime + "=" + totalMinusTime + "=" + difficulty;

		String saved = settings.getSettingValue("highscores");
		settings.setSettingValue("highscores", saved.isEmpty() ? entry : saved + "|" + entry);
	}
}
