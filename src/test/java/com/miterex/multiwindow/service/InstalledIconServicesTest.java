/*
 * Tests the running bar. It must list launchable apps with the stored settings and slide in and
 * out. A tapped app must open beside the current one and move up in the chosen order. The windows
 * must go when the bar stops, while Settings still saves. BootReceiver must start the bar only
 * after "restart".
 */
package com.miterex.multiwindow.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import com.miterex.multiwindow.R;
import com.miterex.multiwindow.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class InstalledIconServicesTest extends BarTestBase {
	@Test
	public void startedBarShowsLaunchableAppsWithStoredSettings() {
		// Stored before the start, as onCreate reads them once. Opacity 4 gives a bar alpha of 250
		// - 100 = 150 and a button alpha of 0.6.
		app.getSharedPreferences("MyPref", 0).edit().putInt("animspeed", 600)
				.putInt("theme", 0xFF1565C0).commit();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("opacity", 4).commit();
		startFromMainScreen();

		assertTrue(InstalledIconServices.ButtonIcon.isAttachedToWindow());
		assertTrue(InstalledIconServices.container.isAttachedToWindow());
		assertEquals(View.GONE, InstalledIconServices.container.getVisibility());
		// No stored order, so the default is alphabetical, and this app itself is the fourth
		// entry.
		assertEquals(List.of("Alarm", "Browser", "Camera", "Multi Window"), labels());
		assertEquals(4, list().getAdapter().getCount());
		assertEquals(600, InstalledIconServices.animate.getDuration());
		assertEquals(600, InstalledIconServices.animateback.getDuration());
		GradientDrawable background = (GradientDrawable) InstalledIconServices.container
				.getBackground();
		assertEquals(150, background.getAlpha());
		assertEquals(0xFF1565C0, background.getColor().getDefaultColor());
		assertEquals(0.6f, InstalledIconServices.ButtonIcon.getAlpha(), 0);
	}

	@Test
	public void buttonSlidesBarInAndBackOut() {
		startFromMainScreen();
		InstalledIconServices.ButtonIcon.performClick();
		assertEquals(View.VISIBLE, InstalledIconServices.container.getVisibility());
		assertEquals(InstalledIconServices.animate, InstalledIconServices.container.getAnimation());

		InstalledIconServices.ButtonIcon.performClick();
		assertEquals(InstalledIconServices.animateback,
				InstalledIconServices.container.getAnimation());
		// One second passes the 300 ms default slide-out, so onAnimationEnd runs and hides the
		// bar.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, InstalledIconServices.container.getVisibility());
	}

	void tap(String label) {
		// The position comes from the current order. Both flags are expected, so the run must use
		// API 24 or above.
		int position = labels().indexOf(label);
		list().performItemClick(null, position, position);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example." + label.toLowerCase(), opened.getComponent().getPackageName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT,
				opened.getFlags());
	}

	@Test
	public void tappedAppOpensAndIsReorderedByUse() {
		// Under "mostuse", Browser tapped once and Camera twice put Camera first. Switching
		// OrderBy directly, without prefs, then tapping Alarm gives rec_used Alarm -4, Camera -3,
		// Browser -1, so recent order is Alarm, Camera, Browser.
		app.getSharedPreferences("MyPref", 0).edit().putString("orderby", "mostuse").commit();
		startFromMainScreen();
		tap("Browser");
		tap("Camera");
		tap("Camera");
		assertEquals(List.of("Camera", "Browser"), labels().subList(0, 2));

		InstalledIconServices.OrderBy = "recuse";
		tap("Alarm");
		assertEquals(List.of("Alarm", "Camera", "Browser"), labels().subList(0, 3));
		// The adapter shares the list, so its first item follows the sort.
		assertEquals("Alarm", ((ApplicationInformation) list().getItemAtPosition(0)).AppLabel);
	}

	@Test
	public void stoppedBarLeavesWindowAndSettingsOnlySave() {
		startFromMainScreen();
		View button = InstalledIconServices.ButtonIcon;
		View barView = InstalledIconServices.container;
		// Destroy must detach both windows and null the statics. Settings then still save speed,
		// order and opacity with no bar.
		bar.destroy();
		assertFalse(button.isAttachedToWindow());
		assertFalse(barView.isAttachedToWindow());
		assertNull(InstalledIconServices.favAppList);
		assertNull(InstalledIconServices.animate);
		assertNull(InstalledIconServices.ButtonIcon);

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.fast_speed).performClick();
		settings.findViewById(R.id.sort_recent).performClick();
		((SeekBar) settings.findViewById(R.id.custom_seek)).setProgress(3);
		assertEquals(200, app.getSharedPreferences("MyPref", 0).getInt("animspeed", 0));
		assertEquals("recuse", app.getSharedPreferences("MyPref", 0).getString("orderby", null));
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("opacity", 0));
	}

	@Test
	public void bootStartsBarOnlyAfterRestart() {
		// A null or "dontStart" value must start nothing. Idling the looper delivers the
		// broadcast, and getNextStartedService consumes each start, so each round sees only its
		// own.
		for (String autoStart : new String[] { null, "dontStart", "restart" }) {
			PreferenceManager.getDefaultSharedPreferences(app).edit()
					.putString("AutoStart", autoStart).commit();
			app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedService();
			if ("restart".equals(autoStart)) {
				assertEquals(InstalledIconServices.class.getName(),
						started.getComponent().getClassName());
			} else {
				assertNull(started);
			}
		}
	}
}
