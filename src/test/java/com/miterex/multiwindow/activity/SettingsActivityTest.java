/*
 * Tests SettingsActivity while a bar started from the main screen runs. Pressing a speed or order
 * button must store its value and show its pressed image, also in a new instance. It must also put
 * the new duration or order on the running bar. Opacity must give the running bar the same alphas
 * as a bar started afresh. Headings must use one non-default font, and the banner must be placed.
 */
package com.miterex.multiwindow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterex.multiwindow.R;
import com.miterex.multiwindow.service.ApplicationInformation;
import com.miterex.multiwindow.service.InstalledIconServices;
import com.miterex.multiwindow.service.BarTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Runs with the bar started from the main screen. */
public class SettingsActivityTest extends BarTestBase {
	SharedPreferences pref;

	@Before
	public void startBar() {
		startFromMainScreen();
		pref = app.getSharedPreferences("MyPref", 0);
	}

	static SettingsActivity open() {
		// A new instance on each call, so its images show only what was stored.
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	static int image(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void speedAndOrderAreStoredShownAndSetOnRunningBar() {
		// Most used: the longest label; recent: the latest initial.
		for (ApplicationInformation app : InstalledIconServices.favAppList) {
			app.no_used = app.AppLabel.length();
			app.rec_used = -app.AppLabel.charAt(0);
		}
		// Before any press, medium speed and alphabetical order show as chosen.
		assertEquals(R.drawable.medium_onclick, image(open(), R.id.medium_speed));
		assertEquals(R.drawable.alphabet_onclick, image(open(), R.id.sort_alphabet));
		int[] buttons = { R.id.fast_speed, R.id.medium_speed, R.id.slow_speed, R.id.sort_recent,
				R.id.sort_mostUse, R.id.sort_alphabet };
		int[] pressed = { R.drawable.fast_onclick, R.drawable.medium_onclick, R.drawable.slow_onclick,
				R.drawable.recent_onclick, R.drawable.most_oncclick, R.drawable.alphabet_onclick };
		// Speeds in ms for the three speed buttons, then order keys; firstTwo lists the expected
		// leading labels for recent, most used and alphabetical.
		Object[] stored = { 200, 300, 600, "recuse", "mostuse", "alpha" };
		String[] firstTwo = { "Multi Window, Camera", "Multi Window, Browser", "Alarm, Browser" };
		for (int i = 0; i < 6; i++) {
			SettingsActivity settings = open();
			settings.findViewById(buttons[i]).performClick();
			assertEquals(pressed[i], image(settings, buttons[i]));
			assertEquals(pressed[i], image(open(), buttons[i]));
			if (i < 3) {
				// stored holds boxed Integers, which equal the boxed int read back.
				assertEquals(stored[i], pref.getInt("animspeed", 0));
				assertEquals(stored[i], (int) InstalledIconServices.animate.getDuration());
				assertEquals(stored[i], (int) InstalledIconServices.animateback.getDuration());
			} else {
				assertEquals(stored[i], pref.getString("orderby", null));
				assertEquals(stored[i], InstalledIconServices.OrderBy);
				assertEquals(firstTwo[i - 3], labels().get(0) + ", " + labels().get(1));
			}
		}
	}

	/** The alphas that the seek bar sets are those that a bar started with that opacity has. */
	@Test
	public void opacityIsStoredShownAndSameForRunningAndNewBar() {
		// Progress runs to 10, which the service shows like 9. Each round reads the running bar's
		// alphas before destroy nulls the statics, then restarts the bar and compares.
		for (int progress = 0; progress <= 10; progress++) {
			open().mySeekBar.setProgress(progress);
			assertEquals(progress, PreferenceManager.getDefaultSharedPreferences(app)
					.getInt("opacity", -1));
			assertEquals(progress, open().mySeekBar.getProgress());
			int barAlpha = InstalledIconServices.container.getBackground().getAlpha();
			float buttonAlpha = InstalledIconServices.ButtonIcon.getAlpha();
			bar.destroy();
			startFromMainScreen();
			assertEquals(barAlpha, InstalledIconServices.container.getBackground().getAlpha());
			assertEquals(buttonAlpha, InstalledIconServices.ButtonIcon.getAlpha(), 0);
		}
	}

	@Test
	public void headingsUseAssetFontAndBannerIsPlaced() {
		// The heading font must differ from a plain TextView's and be the same on all three
		// headings.
		SettingsActivity settings = open();
		Typeface font = ((TextView) settings.findViewById(R.id.speedofbar_text)).getTypeface();
		assertNotEquals(new TextView(settings).getTypeface(), font);
		assertEquals(font, ((TextView) settings.findViewById(R.id.arrange_icon_text)).getTypeface());
		assertEquals(font, ((TextView) settings.findViewById(R.id.slidebar_opacity_text)).getTypeface());
		assertEquals(1, ((ViewGroup) settings.findViewById(R.id.adViewContainer)).getChildCount());
	}
}
