package net.quadelor.englishkoreandictionary;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class juego extends AppCompatActivity {
	private MediaPlayer firstPlayer, secondPlayer;
	private AlertDialog dialogHelper;
	String query = "";
	String mapLocation = "";
	String definitionText = "";
	int counter = 0;

	final Handler handler = new Handler();

	private MediaPlayer mediaPlayer;
	private MediaPlayer celebrationSound;

	private void showMessage(String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", null);

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	TextToSpeech textToSpeech;

	private void showDefinition(String text) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Only the part before the map marker is shown
		if( text.contains( "-SABROMAPA:" ))
		{
			String parsedText = null;
			String[] textArray = text.split("-SABROMAPA:");
			parsedText = textArray[0];
			textArray[1].length();
			text = parsedText;
		}
		// replace is literal, not a regex; each '|' becomes a blank line, so "a|b" shows as two
		// paragraphs.
		text = text.replace("|","\n\n");
		builder.setMessage(text);
		builder.setCancelable(false);
		// The definitionText field, not the text argument, decides whether LISTEN and COPY are
		// offered.
		if( definitionText.equals("") == false )
		{
			builder.setPositiveButton("LISTEN", new ListenClickListener(this));
		}
		builder.setNegativeButton("BACK", new BackClickListener(this));

		if( definitionText.equals("") == false )
		{
			builder.setNeutralButton("COPY TO CLIPBOARD", new CopyClickListener(this));
		}

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void showAdDialog() {
		WebView vw = new WebView( this );
		vw.loadUrl("file:///android_asset/ad1.htm");
		AlertDialog.Builder menuBuilder = new AlertDialog.Builder(this);
		// Back and outside taps do not close this dialog; only OK does.
		menuBuilder.setCancelable(false);
		menuBuilder.setView(vw);
		menuBuilder.setPositiveButton("OK", null);

		menuBuilder.show();
	}

	private void showZipcodeMap() {
		WebView vw = new WebView(this);
		vw.getSettings().setBuiltInZoomControls(true);
		vw.getSettings().setSupportZoom(true);
		vw.loadUrl("file:///android_asset/zipcodemap.png");

		AlertDialog.Builder menubuilder = new AlertDialog.Builder(this);
		menubuilder.setView(vw);
		menubuilder.setPositiveButton("CLOSE", null);

		menubuilder.show();
	}

	InterstitialAd interstitialAd;

	final void loadAd() {
		// Requests an interstitial ad, registering a test device
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

		AdRequest adRequest = builder.build();

		// interstitialAd must already be assigned before this runs; it is never created here.
		interstitialAd.loadAd(adRequest);
	}

	public String readAsset(Context context, String filename) {
		BufferedReader reader = null;
		try {
			final StringBuilder sb = new StringBuilder();
			InputStream is = context.getAssets().open(filename);
			reader = new BufferedReader(new InputStreamReader(is));

			String line = null;
			boolean first = true;
			while ((line = reader.readLine()) != null) {
				if (first) {
					first = false;
				} else {
					// Newlines go only between lines, so a file with lines "a" and "b" returns
					// "a\nb" with no trailing newline, whatever line endings the asset used.
					sb.append('\n');
				}
				sb.append(line);
			}

			return sb.toString();
		} catch (final IOException e) {
			// Callers get null, not an empty string, when the asset cannot be opened or read.
			return null;
		} finally {
			// reader stays null if open() throws, so only a reader that was created gets closed.
			if (reader != null) {
				try {
					reader.close();
				} catch (final IOException e) {
					/* ignore */
				}
			}
		}
	}
}
