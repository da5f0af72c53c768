/*
 * Reads the current definitionText aloud through juego's TextToSpeech, setting the voice language
 * first.
 */
package net.quadelor.englishkoreandictionary;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * LISTEN: speaks definitionText. After resultado1 (lookupDirection 1) it holds Korean, after
 * resultado2 (lookupDirection 2) English.
 */
public class ListenClickListener implements DialogInterface.OnClickListener {
	private final juego activity;

	public ListenClickListener(juego activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only lookupDirection 1 picks Korean; 0, 2 or any other value falls back to English.
		activity.textToSpeech.setLanguage(activity.lookupDirection == 1 ? Locale.KOREAN : Locale.ENGLISH);
		// QUEUE_FLUSH drops any speech still playing or queued, so a second click starts over.
		activity.textToSpeech.speak(activity.definitionText, TextToSpeech.QUEUE_FLUSH, null);
	}
}
