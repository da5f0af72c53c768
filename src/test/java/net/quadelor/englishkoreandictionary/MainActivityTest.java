/*
 * Checks the launcher: clicking the button that forms its whole content must start juego and
 * finish MainActivity.
 */
package net.quadelor.englishkoreandictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void buttonOpensJuegoAndFinishes() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();

		// Only the started component's class name is compared, not its action or extras.
		assertEquals(juego.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
