package net.quadelor.englishkoreandictionary;

import android.webkit.WebView;

/** Loads the app's own page (assets) into juego's WebView. */
public class WebViewLoader implements Runnable {
	private final WebView webview;

	public WebViewLoader(juego activity, WebView webview) {
		this.webview = webview;
	}

	@Override
	public void run() {
		webview.loadUrl("file:///android_asset/index.htm");
	}
}
