/*
 * Shows the saved score list as formatted HTML in a WebView and requests a banner ad below it.
 * Scores come from one settings string: records are separated by '|', and each record's eight
 * fields are separated by '='.
 */
package com.jaldenor.gridwormcleanupgame;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HighScores extends Activity {
	Settings settings;
	private WebView scoreScreenWebView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.highscores);
		
		settings = new Settings(this);
		
		// split takes a regular expression, so the bar must be escaped; an unescaped '|' would
		// split between every character.
		String[] highScores = settings.getSettingValue("highscores").split("\\|");

		StringBuilder htmlResult = new StringBuilder();

		for (int i = 0; i < highScores.length; i++) {
			String[] entryDetail = highScores[i].split("=");
			
			// Records without exactly eight fields are skipped silently, including the single
			// empty piece that an empty setting yields. For example "3=t=10=2=5=1=0=Easy" becomes
			// one paragraph, with its fields shown in that order.
			if(entryDetail.length == 8) {
				htmlResult.append("<p><strong>Rounds Played: " + entryDetail[0] + "</strong><br />Timestamp: " + entryDetail[1] + "<br />Normal Moves: " + entryDetail[2] + "<br />Rocks Consumed: " + entryDetail[3] + "<br />Light Green Squares: " + entryDetail[4] + "<br />Dark Green Squares: " + entryDetail[5] + "<br />Purple Squares: " + entryDetail[6] + "<br />Difficulty: " + entryDetail[7] + "<br /></p>");
			}
		}
	 	
	 	scoreScreenWebView = (WebView) findViewById(R.id.highscorelistingbox);
	 	scoreScreenWebView.getSettings().setJavaScriptEnabled(false);
	 	scoreScreenWebView.loadData("<html><body style='color: #000000; background-color: #ffffff;'>" + htmlResult.toString() + "</body></html>", "text/html", "UTF-8");
		
	 	AdView adView = (AdView) this.findViewById(R.id.highscores_adview);

	 	AdRequest adRequest = new AdRequest.Builder()
	 						        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	 						        .addTestDevice("556D6ABFABC4ECC8C0F8150A33DC5CFD")
	 						        .build();

	 	adView.loadAd(adRequest);
	}	
}
