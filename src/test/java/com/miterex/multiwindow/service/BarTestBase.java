/*
 * Shared setup for the bar tests. Before each test three fake launchable apps are registered with
 * the package manager. startFromMainScreen turns the bar on through SecondActivity's toggle and
 * creates the service from the intent it sent. stopBar destroys the bar after the test if it still
 * runs. labels and list read the running bar's static state.
 */
package com.miterex.multiwindow.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.miterex.multiwindow.R;
import com.miterex.multiwindow.activity.SecondActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** The floating bar as the tests of the service, Settings and Theme start it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BarTestBase {
	protected Application app;
	protected ServiceController<InstalledIconServices> bar;

	/** Three launchable apps, listed out of alphabetical order, beside this app itself. */
	@Before
	public void installLaunchableApps() {
		app = RuntimeEnvironment.getApplication();
		for (String label : new String[] { "Camera", "Alarm", "Browser" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = "com.example." + label.toLowerCase();
			info.activityInfo.name = info.activityInfo.packageName + ".Main";
			// loadLabel returns nonLocalizedLabel when no label resource is set.
			info.nonLocalizedLabel = label;
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
		}
	}

	@After
	public void stopBar() {
		// A test that destroyed the bar itself leaves ButtonIcon null, so it is not destroyed
		// twice.
		if (InstalledIconServices.ButtonIcon != null) {
			bar.destroy();
		}
	}

	/** Turns the bar on from the main screen and creates the service it started, as Android would. */
	protected ServiceController<InstalledIconServices> startFromMainScreen() {
		ShadowSettings.setCanDrawOverlays(true);
		SecondActivity main = Robolectric.buildActivity(SecondActivity.class).setup().get();
		// From no stored state the first tap only stores "F" and the second starts the service.
		main.findViewById(R.id.serviceToggleButton).performClick();
		main.findViewById(R.id.serviceToggleButton).performClick();
		// Robolectric records the start but does not create the service; create() runs onCreate,
		// and bar is kept for stopBar.
		Intent started = shadowOf(app).getNextStartedService();
		return bar = Robolectric.buildService(InstalledIconServices.class, started).create();
	}

	protected static List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (ApplicationInformation app : InstalledIconServices.favAppList) {
			labels.add(app.AppLabel);
		}
		return labels;
	}

	protected static ListView list() {
		// The ListView is the container's only child.
		return (ListView) InstalledIconServices.container.getChildAt(0);
	}

}
