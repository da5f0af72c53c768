/*
 * Opens juego under Robolectric and feeds URLs straight to its WebView client, then checks the
 * dialogs, sounds, toasts, clipboard, speech, started activities and fields each command leaves.
 * send returns only a dialog opened by that URL, idle runs delayed steps, and countInterstitials
 * must be called before the action whose interstitials a test counts.
 */
package net.quadelor.englishkoreandictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** juego as the app opens it, with URLs handed to the WebView's client as the page sends them. */
@RunWith(RobolectricTestRunner.class)
public class JuegoTest {
	/**
	 * Appended in creation order, so the last entry is the newest player and index 1 is the second
	 * one made during setup.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ActivityController<juego> controller;
	private juego activity;
	private ViewGroup layout;
	private WebView webView;
	private int interstitialsShown;

	@Before
	public void openJuego() {
		// Gives every data source an empty MediaInfo so the shadow player can prepare and start
		// juego's raw sounds.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// setup() runs create, start and resume, so onCreate's work and the delayed page load are
		// already scheduled.
		controller = Robolectric.buildActivity(juego.class).setup();
		activity = controller.get();
		// Index 0 of this layout is the banner AdView and index 1 the WebView, as the first test
		// asserts.
		layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		webView = (WebView) layout.getChildAt(1);
	}

	private void countInterstitials() {
		// Replaces InterstitialListener; it still calls loadAd because show() reports a close only
		// while an ad is loaded, so without the reload a second show would go uncounted.
		activity.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitialsShown++;
				activity.loadAd();
			}
		});
	}

	private AlertDialog send(String url) {
		// Counted before the URL goes in, so dialogs left from earlier sends are ignored.
		int shown = ShadowDialog.getShownDialogs().size();
		// Every command, plain web URLs included, must be claimed by the client returning true.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// With 1 dialog showing before and the definition plus an ad dialog after, this returns
		// index 1, the definition; with nothing new it returns null.
		return dialogs.size() > shown ? (AlertDialog) dialogs.get(shown) : null;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle(10);
	}

	private static boolean offers(AlertDialog dialog, int which) {
		// AlertDialog hides the buttons it was given no text for, so visibility tells which
		// actions a dialog offers.
		return dialog.getButton(which).getVisibility() == View.VISIBLE;
	}

	private void assertPlayed(int sound) {
		// Checks only the newest player, so the sound under test must come from the last
		// MediaPlayer juego created.
		ShadowMediaPlayer last = players.get(players.size() - 1);
		assertEquals(sound, last.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
	}

	private String nextStarted() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// ComponentName prints as ComponentInfo{package/class}, which is why callers match a class
		// name followed by a closing brace.
		return intent.getAction() + " " + intent.getData() + " " + intent.getComponent();
	}

	@Test
	public void opensBannerAboveWebViewLoadsPageAfterHalfSecondAndReloadsInterstitial() {
		assertTrue(layout.getChildAt(0) instanceof AdView);
		// Nothing is loaded straight after setup; the page arrives only once 500 ms have passed.
		assertNull(shadowOf(webView).getLastLoadedUrl());
		idle(500);
		assertEquals("file:///android_asset/index.htm", shadowOf(webView).getLastLoadedUrl());

		// onCreate showed the loaded interstitial; InterstitialListener asks for the next one.
		assertTrue(activity.interstitialAd.isLoaded());
		// show() consumes the loaded ad and reports the close, and InterstitialListener's reload
		// leaves it loaded again.
		activity.interstitialAd.show();
		assertTrue(activity.interstitialAd.isLoaded());
	}

	@Test
	public void backKeyFinishesAndStartsMainActivity() {
		activity.onBackPressed();

		assertTrue(activity.isFinishing());
		assertTrue(nextStarted().endsWith(MainActivity.class.getName() + "}"));
	}

	@Test
	public void nonIntentUrlLoadsInTheSameWebView() {
		// A URL without the intent: prefix is still claimed, then loaded in the same WebView.
		send("https://example.org/page.htm");

		assertEquals("https://example.org/page.htm", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void englishToKoreanLooksUpColumnZeroAndReportsErrors() {
		AlertDialog dialog = send("intent:resultado1:apple");
		// One match gives the singular heading, the word upper-cased in quotes, then the
		// translation with its trailing blank lines.
		assertEquals("TRANSLATION OF THE WORD \"APPLE\":\n\n사과\n\n\n\n", message(dialog));
		assertTrue(offers(dialog, DialogInterface.BUTTON_POSITIVE) && offers(dialog, DialogInterface.BUTTON_NEUTRAL));
		assertTrue(offers(dialog, DialogInterface.BUTTON_NEGATIVE));

		// Case is ignored, two matches switch to TRANSLATIONS with a block each, and
		// percent-encoded UTF-8 is decoded before lookup.
		assertEquals("TRANSLATIONS OF THE WORD \"HOUSE\":\n\n주택\n\n집\n\n\n\n\n\n", message(send("intent:resultado1:House")));
		assertEquals("TRANSLATION OF THE WORD \"CAFÉ\":\n\n카페\n\n\n\n", message(send("intent:resultado1:caf%C3%A9")));

		dialog = send("intent:resultado1:xyzzy");
		assertEquals("The word \"XYZZY\" was not found in this dictionary", message(dialog));
		// A miss hides LISTEN and COPY, leaving only BACK.
		assertFalse(offers(dialog, DialogInterface.BUTTON_POSITIVE) || offers(dialog, DialogInterface.BUTTON_NEUTRAL));
		// Input with a space and empty input are rejected before any lookup.
		assertTrue(message(send("intent:resultado1:red apple")).startsWith("ERROR: You must enter only one word"));
		assertEquals("ERROR: You must enter a word to translate", message(send("intent:resultado1:")));
	}

	@Test
	public void koreanToEnglishLooksUpColumnOne() {
		assertEquals("TRANSLATION OF THE WORD \"사과\":\n\nAPPLE\n\n\n\n", message(send("intent:resultado2:사과")));
		// The Korean-to-English miss message differs and does not echo the word.
		assertEquals("Sorry, The entered word, was not found in this dictionary", message(send("intent:resultado2:없다")));
	}

	@Test
	public void lookupShowsInterstitialOnlineAndAdDialogOffline() {
		countInterstitials();
		send("intent:resultado1:apple");
		assertEquals(1, interstitialsShown);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// Marks the default network inactive, which juego treats as offline.
		shadowOf((ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		send("intent:resultado2:사과");
		assertEquals(1, interstitialsShown);
		AlertDialog adDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Offline, the lookup adds the definition and an ad dialog with an OK button, 1 earlier +
		// 2 = 3, and shows no further interstitial.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertEquals("OK", adDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void listenSpeaksInTheLookupsLanguageCopyClipsAndBackCloses() {
		click(send("intent:resultado1:apple"), DialogInterface.BUTTON_POSITIVE);
		// LISTEN speaks definitionText as stored, blank lines included, in Korean after an
		// English-to-Korean lookup.
		assertEquals("사과\n\n\n\n", shadowOf(activity.textToSpeech).getLastSpokenText());
		assertEquals(Locale.KOREAN, shadowOf(activity.textToSpeech).getCurrentLanguage());

		click(send("intent:resultado2:사과"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("APPLE\n\n\n\n", shadowOf(activity.textToSpeech).getLastSpokenText());
		assertEquals(Locale.ENGLISH, shadowOf(activity.textToSpeech).getCurrentLanguage());

		click(send("intent:resultado1:dog"), DialogInterface.BUTTON_NEUTRAL);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// COPY puts the same text, trailing newlines and all, on the clipboard.
		assertEquals("개\n\n\n\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		AlertDialog dialog = send("intent:resultado1:cat");
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareAppsAndDeveloperSiteStartActivities() {
		send("intent:goshare");
		// goshare starts a chooser whose EXTRA_INTENT is the share intent carrying the app's name
		// in its text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ENGLISH KOREAN DICTIONARY OFFLINE"));

		send("intent:goapps");
		// goapps opens the store page through a VIEW intent with no explicit component.
		assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/developer?id=ExampleDeveloper null", nextStarted());

		// gosabro returns at once: the reset in the same URL is not run.
		activity.lookupDirection = 1;
		send("intent:gosabro:reset");
		assertEquals("android.intent.action.VIEW http://www.developer.example null", nextStarted());
		assertEquals(1, activity.lookupDirection);
	}

	@Test
	public void adDialogOpensLaterAndCloseMenuClosesIt() {
		// Neither closemenu with nothing open nor ad1 shows a dialog at once; ad1's dialog appears
		// only after the idle below.
		assertNull(send("intent:closemenu"));
		assertNull(send("intent:ad1"));
		idle(100);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());

		// The bare word, without the intent: prefix, also closes the open dialog.
		send("closemenu");
		assertFalse(menu.isShowing());
	}

	@Test
	public void zipCodesShowCodesWithoutMapMarkerAndReportErrors() {
		countInterstitials();
		// One code gives the singular Spanish heading with each code on its own line, and the
		// lookup sets mapLocation to latitude,longitude.
		assertEquals("EL CODIGO POSTAL DE JONGNO-GU ES:\n\n03154\n", message(send("intent:rexultado:Jongno-gu")));
		assertEquals("37.5735,126.9788", activity.mapLocation);
		assertEquals("LOS CODIGOS POSTALES DE GANGNAM-GU SON:\n\n06035\n06236\n", message(send("intent:rexultado:Gangnam-gu")));
		assertEquals("37.5172,127.0473", activity.mapLocation);
		assertEquals("EL CODIGO POSTAL INGRESADO NO FUE ENCONTRADO", message(send("intent:rexultado:Nowhere")));
		// Each of the three lookups, the miss included, showed one interstitial; the two input
		// errors below show none.
		assertEquals(3, interstitialsShown);

		assertEquals("ERROR: DEBE SELECCIONAR UN ESTADO", message(send("intent:rexultado:")));
		assertEquals("ERROR: DEBE SELECCIONAR UN ESTADO Y UNA CIUDAD", message(send("intent:rexultado:Please Choose")));
		assertEquals(3, interstitialsShown);

		// zipmap opens a dialog whose positive button reads CLOSE.
		assertEquals("CLOSE", send("intent:zipmap").getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void soundCommandsPlayTheirSounds() {
		countInterstitials();
		send("intent:bomba");
		assertPlayed(R.raw.bomba1);
		// bomba also shows an interstitial; the later commands are checked only for their sounds.
		assertEquals(1, interstitialsShown);
		send("intent:circlewon");
		assertPlayed(R.raw.bomba1);
		send("intent:crosswon");
		assertPlayed(R.raw.aplausos);
		send("intent:empate");
		assertPlayed(R.raw.empate);
		send("intent:sonidoyupi");
		assertPlayed(R.raw.limpio3);
	}

	@Test
	public void timeUpPlaysToastsAndStartsOverLater() {
		send("intent:timeup");
		assertPlayed(R.raw.bomba1);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PERDISTE PORQUE SE ACABO EL TIEMPO"));

		// The activity is recreated between 4300 ms and 4400 ms after timeup: same instance at
		// 4300, a new one by 4400.
		idle(4300);
		assertEquals(activity, controller.get());
		idle(100);
		assertNotSame(activity, controller.get());
	}

	@Test
	public void terminoShowsInterstitialAndLeavesLater() {
		countInterstitials();
		send("intent:termino");
		assertEquals(1, interstitialsShown);
		assertFalse(activity.isFinishing());

		// termino did not finish juego at once; by 1200 ms it has finished and queued
		// MainActivity, as the back key does.
		idle(1200);
		assertTrue(activity.isFinishing());
		assertTrue(nextStarted().endsWith(MainActivity.class.getName() + "}"));
	}

	@Test
	public void ganastePlaysWinSoundAndShowsSeconds() {
		// The second player created during setup holds aplausos, and ganaste starts that existing
		// player.
		ShadowMediaPlayer winSound = players.get(1);
		AlertDialog dialog = send("intent:ganaste:42");

		assertEquals(ShadowMediaPlayer.State.STARTED, winSound.getState());
		assertEquals(R.raw.aplausos, winSound.getSourceResId());
		// The seconds from the URL's last segment appear in the message.
		assertTrue(message(dialog).startsWith("FELICITACIONES GANASTE EN SOLO 42 SEGUNDOS"));
	}

	@Test
	public void resetUndoNumberErrorAndRestart() {
		send("intent:resultado1:apple");
		send("intent:rexultado:Jongno-gu");
		send("intent:reset");
		// Concatenating both fields equals "" only if each is empty; a null field would print as
		// null and fail.
		assertEquals("", activity.definitionText + activity.mapLocation);
		assertEquals(0, activity.lookupDirection);

		send("intent:resultado1:apple");
		send("intent:undo");
		// undo leaves lookupDirection at 1 at first and resets it to 0 within 100 ms.
		assertEquals(1, activity.lookupDirection);
		idle(100);
		assertEquals(0, activity.lookupDirection);

		assertTrue(message(send("intent:errornumerobig")).startsWith("EL MAXIMO NUMERO QUE ESTA APP PERMITE"));

		send("intent:restart");
		// restart recreates juego within 100 ms, so the controller hands back a new instance.
		idle(100);
		assertNotSame(activity, controller.get());
	}
}
