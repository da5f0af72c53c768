// Stand-in for AdMob's AdSize (not served here; an ad service is not rebuilt): only what the app calls.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
