// Stand-in for the Google Mobile Ads SDK's AdRequest, which is not built here: it takes the test
// devices that a request names and keeps nothing, as no ad is ever requested from a server.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest() {
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
