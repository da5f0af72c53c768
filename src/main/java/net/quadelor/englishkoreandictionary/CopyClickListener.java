/*
 * Copies juego's definitionText to the system clipboard as a plain-text clip labelled definition
 * when its dialog button is clicked.
 */
package net.quadelor.englishkoreandictionary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/** COPY TO CLIPBOARD: puts definitionText on the clipboard. */
public class CopyClickListener implements DialogInterface.OnClickListener {
	private final juego activity;

	public CopyClickListener(juego activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// definitionText is read at click time, so the clip holds whatever the most recent lookup
		// left there.
		clipboard.setPrimaryClip(ClipData.newPlainText("definition", activity.definitionText));
	}
}
