/*
 * Replays page commands against the launched app and prints what each produces. After the page has
 * had 500 ms to load, each URL is sent and the looper idled five seconds so delayed dialogs,
 * finishes and restarts happen. Only what is new since that URL is printed: dialogs with visible
 * buttons, the latest toast and every queued started activity.
 */
package net.quadelor.englishkoreandictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test (surefire's default includes leave it out): `mvn -q test -Dtest=Start
 * -Durls='intent:resultado1:apple|intent:goshare'` launches MainActivity under Robolectric, the
 * host, clicks its button, opens juego and hands each URL to the WebView's client as the page
 * would, printing the dialogs, toasts and activities that come back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// The host's codec: every sound is playable.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// juego is built from the intent MainActivity actually started, so it receives what the
		// app would pass.
		ActivityController<juego> controller = Robolectric.buildActivity(juego.class, shadowOf(main).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("page: " + shadowOf(webView(controller.get())).getLastLoadedUrl());

		// URLs are separated by |; with no urls property the split yields one empty string,
		// skipped below, so only the page line prints.
		for (String url : System.getProperty("urls", "").split("\\|")) {
			if (url.isEmpty()) continue;
			// Fetched per URL because restart and timeup replace the activity and the controller
			// then returns the new one.
			juego activity = controller.get();
			int dialogs = ShadowDialog.getShownDialogs().size();
			int toasts = ShadowToast.shownToastCount();
			System.out.println("> " + url);
			shadowOf(webView(activity)).getWebViewClient().shouldOverrideUrlLoading(webView(activity), url);
			// Five seconds outlasts timeup's restart, which happens between 4.3 and 4.4 seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (Dialog dialog : shown.subList(dialogs, shown.size())) {
				TextView message = dialog.findViewById(android.R.id.message);
				StringBuilder buttons = new StringBuilder();
				for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
					TextView button = ((AlertDialog) dialog).getButton(which);
					// Buttons an AlertDialog hid for lack of text are left out.
					if (button.getVisibility() == TextView.VISIBLE) buttons.append(" [").append(button.getText()).append("]");
				}
				// A dialog without a message view prints an empty message.
				System.out.println("dialog: " + (message == null ? "" : message.getText()) + buttons);
			}
			// Only the newest toast is printed, even if one URL raised several.
			if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// Drains the started-activity queue so each intent prints once.
			for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
				System.out.println("started: " + describe(intent));
			}
		}
	}

	private static WebView webView(juego activity) {
		return (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
	}

	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(intent.getAction() + " " + intent.getData() + " " + intent.getComponent());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				// Intent extras, such as a chooser's EXTRA_INTENT, are described recursively;
				// other values print through toString.
				text.append("\n  ").append(key).append(": ").append(value instanceof Intent ? describe((Intent) value) : value);
			}
		}
		return text.toString();
	}
}
