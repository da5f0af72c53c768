/*
 * Closes the dialog whose button it is attached to.
 */
package net.quadelor.englishkoreandictionary;

import android.content.DialogInterface;

/** BACK: closes the definition dialog. */
public class BackClickListener implements DialogInterface.OnClickListener {
	/**
	 * The activity argument is accepted but not kept.
	 */
	public BackClickListener(juego activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
