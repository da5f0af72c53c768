// Stand-in for AdMob's AdListener (not served here; an ad service is not rebuilt): only what the app calls.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
}
