/*
 * Shows an about screen: it inflates the about layout, requests a banner ad for it, and loads the
 * bundled EULA.html asset into a WebView with JavaScript turned off. readHtml reads that asset
 * into a builder, and closeStream closes the reader on every exit path.
 */
package com.jaldenor.gridwormcleanupgame;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

public class AboutActivity extends Activity {
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        
    	// load ads
    	AdView aboutAdView = (AdView)findViewById(R.id.adView_about);
    	
    	AdRequest adRequest = new AdRequest.Builder()
	    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("556D6ABFABC4ECC8C0F8150A33DC5CFD")
			.build();
    	
    	aboutAdView.loadAd(adRequest);
   
        try {
        	WebView eulaWebView = (WebView)findViewById(R.id.eulatextboxabout);
        	eulaWebView.getSettings().setJavaScriptEnabled(false);
        	// readHtml returns an empty string when the asset cannot be read, so the view then
        	// shows a blank page.
        	eulaWebView.loadData(String.valueOf(readHtml(this)), "text/html", "UTF-8");
        } catch (Exception ex) {
        }   
    }
    
	private CharSequence readHtml(Activity activity) { 
        BufferedReader reader = null; 
        
        try { 
        	reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("EULA.html"))); 

            StringBuilder sFileContents = new StringBuilder(); 
            String line; 
            while ((line = reader.readLine()) != null) { 
                // readLine strips line terminators, so each line gets a newline back.
                sFileContents.append(line).append('\n'); 
            }
            
            return sFileContents; 
        } catch (IOException e) { 
            return ""; 
        } finally { 
            // This runs after either return; reader is still null if opening the asset failed,
            // which closeStream accepts.
            closeStream(reader); 
        } 
    } 

    private static void closeStream(Closeable stream) { 
        if (stream != null) { 
            try { 
                stream.close(); 
            } catch (IOException e) { 
                // ignore 
            } 
        } 
    }
}
