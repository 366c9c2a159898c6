// Stand-in for the Google Mobile Ads SDK's AdView, which is not built here: an empty view that
// keeps the ad's place in the layouts and takes the request without loading or showing any ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Serves no ad: the view stays empty. */
	public void loadAd(AdRequest adRequest) {
	}
}
