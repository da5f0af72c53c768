package net.quadelor.englishkoreandictionary;

import com.google.android.gms.ads.AdListener;

/** Once an interstitial is closed, the next one is requested. */
public class InterstitialListener extends AdListener {
	private final juego activity;

	public InterstitialListener(juego activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		activity.loadAd();
	}
}
