/*
 * Tests the colour chooser with a running bar, and the help screen's text.
 */
package com.miterex.multiwindow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterex.multiwindow.service.BarTestBase;
import com.miterex.multiwindow.service.InstalledIconServices;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThemeActivityTest extends BarTestBase {

	static String choice(ThemeActivity theme, int index) {
		return ((TextView) theme.themeList.getChildAt(index)).getText().toString();
	}

	static GradientDrawable barBackground() {
		return (GradientDrawable) InstalledIconServices.container.getBackground();
	}

	@Test
	public void chosenColourIsStoredShownAndPutOnBar() {
		// The bar runs first, so the chosen colour must also reach the live container.
		startFromMainScreen();
		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		// With no stored theme the first colour carries the tick.
		assertEquals("Grey  \u2713", choice(theme, 0));
		int alpha = barBackground().getAlpha();

		theme.themeList.getChildAt(1).performClick();
		assertEquals("Grey", choice(theme, 0));
		assertEquals("Blue  \u2713", choice(theme, 1));
		assertEquals(0xFF1565C0, app.getSharedPreferences("MyPref", 0).getInt("theme", 0));
		assertEquals(0xFF1565C0, barBackground().getColor().getDefaultColor());
		// Changing the colour must leave the bar's opacity alpha as it was.
		assertEquals(alpha, barBackground().getAlpha());

		// A restarted bar must read the stored colour, and a new chooser must tick it.
		bar.destroy();
		startFromMainScreen();
		assertEquals(0xFF1565C0, barBackground().getColor().getDefaultColor());
		theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		assertEquals("Blue  \u2713", choice(theme, 1));
	}

	@Test
	public void helpTellsHowToUseTheApp() {
		ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
		// The content's first child is a scrolling container whose first child holds the help
		// text; each topic must appear in it.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content))
				.getChildAt(0);
		String text = ((TextView) scroll.getChildAt(0)).getText().toString();
		for (String topic : new String[] { "Floating bar button", "draw over other apps",
				"floating button", "Tap an app", "Settings", "Theme" }) {
			assertTrue(topic, text.contains(topic));
		}
	}
}
