/*
 * Robolectric tests of the main screen, SecondActivity. They cover that it is the launcher, its
 * full-screen start, and the toggle that starts and stops InstalledIconServices and writes
 * "AutoStart". They also cover the overlay permission request, the hint animation, both rating
 * dialogs and the buttons that open the other screens. The helpers find views by the text they
 * show, as a person would. getNextStartedActivity consumes the intent it returns, so each check
 * reads the next start.
 */
package com.miterex.multiwindow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import com.miterex.multiwindow.R;
import com.miterex.multiwindow.service.InstalledIconServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
	/**
	 * The store page prefix; the expected data is this followed by a package name.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=";

	/** Starts the activity that the manifest names as launcher, as the home screen would. */
	static SecondActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// Fails the assert if the manifest's launcher is not SecondActivity; setup then runs
		// create, start and resume.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SecondActivity.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildActivity(SecondActivity.class, start).setup().get();
	}

	/** The first view under root that shows text, as a person would look for it. */
	static View find(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches a part of the text and ignores case, so the first view in
		// tree order wins. A null return makes click throw a NullPointerException.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}

	static void click(SecondActivity activity, String text) {
		find(activity.getWindow().getDecorView(), text).performClick();
	}

	static int image(View view) {
		// The resource id the background drawable was loaded from, which tells which image a
		// button shows.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String started(SecondActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void opensFullScreenWithStoredToggleAndBanners() {
		// A stored "T" must make the toggle show its on image from the start.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
				.putString("state", "T").commit();
		SecondActivity activity = launch();

		assertFalse(activity.getSupportActionBar().isShowing());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(R.drawable.on, image(activity.toggleButton));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
		assertEquals(View.INVISIBLE, activity.noticeImage.getVisibility());
	}

	@Test
	public void toggleStepsThroughStatesAndDrivesService() {
		ShadowSettings.setCanDrawOverlays(true);
		SecondActivity activity = launch();
		Application app = activity.getApplication();
		assertEquals(R.drawable.off, image(activity.toggleButton));

		// From no stored state the first tap only stores "F" and starts no service. The next tap
		// stores "T", starts the service and writes "restart". The third stores "F", stops the
		// service and writes "dontStart".
		activity.toggleButton.performClick();
		assertEquals("F", activity.pref.getString("state", null));
		assertNull(shadowOf(app).getNextStartedService());

		activity.toggleButton.performClick();
		assertEquals(R.drawable.on, image(activity.toggleButton));
		assertEquals(InstalledIconServices.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("restart", PreferenceManager.getDefaultSharedPreferences(app)
				.getString("AutoStart", null));

		activity.toggleButton.performClick();
		assertEquals("F", activity.pref.getString("state", null));
		assertEquals(R.drawable.off, image(activity.toggleButton));
		assertEquals(InstalledIconServices.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("dontStart", PreferenceManager.getDefaultSharedPreferences(app)
				.getString("AutoStart", null));
	}

	@Test
	public void missingOverlayPermissionIsAskedAndOnlyItsGrantToggles() {
		ShadowSettings.setCanDrawOverlays(false);
		// Without the permission a tap asks for it with request code 1234 and stores no state. A
		// result arriving while the permission is still missing changes nothing. Neither does a
		// result with another code (99) after the grant. Only a 1234 result after the grant
		// toggles to "F", although it is RESULT_CANCELED, so the activity goes by the permission
		// and not by the result code.
		SecondActivity activity = launch();

		activity.toggleButton.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
		assertEquals("package:" + activity.getPackageName(), asked.intent.getDataString());
		assertEquals(1234, asked.requestCode);
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		ShadowSettings.setCanDrawOverlays(true);
		activity.onActivityResult(99, Activity.RESULT_CANCELED, null);
		assertNull(activity.pref.getString("state", null));

		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		assertEquals("F", activity.pref.getString("state", null));
	}

	/** The animations' ends are Android's calls to the listener that the activity registers. */
	@Test
	public void noteShowsHintUntilSecondTapOrBlinkEnd() {
		SecondActivity activity = launch();
		View note = activity.findViewById(R.id.note);

		// The first tap shows the pointer and starts the zoom and blink animations, and a second
		// tap hides the notice. After a third tap the end of the zoom keeps the notice, while the
		// end of the blink hides both images and lets a further tap show the notice again.
		note.performClick();
		assertEquals(View.VISIBLE, activity.pointingImage.getVisibility());
		assertEquals(activity.zoomAnim, activity.noticeImage.getAnimation());
		assertEquals(activity.blinkAnim, activity.pointingImage.getAnimation());
		note.performClick();
		assertEquals(View.GONE, activity.noticeImage.getVisibility());

		note.performClick();
		activity.onAnimationEnd(activity.zoomAnim);
		assertEquals(View.VISIBLE, activity.noticeImage.getVisibility());
		activity.onAnimationEnd(activity.blinkAnim);
		assertEquals(View.GONE, activity.noticeImage.getVisibility());
		assertEquals(View.GONE, activity.pointingImage.getVisibility());
		note.performClick();
		assertEquals(View.VISIBLE, activity.noticeImage.getVisibility());
	}

	/**
	 * Opens the "Rate" dialog. When stars is above 0 it sets the RatingBar, the second child of
	 * the view holding "Excellent !!!". It then presses the given button and idles the main looper
	 * so that posted toasts and dismissals run before the caller checks.
	 */
	static AlertDialog rate(SecondActivity activity, int button, int stars) {
		click(activity, "Rate");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (stars > 0) {
			View note = find(dialog.getWindow().getDecorView(), "Excellent !!!");
			((RatingBar) ((ViewGroup) note.getParent()).getChildAt(1)).setRating(stars);
		}
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void rateDialogSendsHighRatingsToStoreAndThanksLowOnes() {
		SecondActivity activity = launch();
		click(activity, "Rate");
		View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(find(content, "Rate this application"));
		assertNotNull(find(content, "Excellent !!!"));

		// Four stars open the store page for this package; three stars only thank the user with a
		// toast; the negative and neutral buttons close the dialog.
		rate(activity, AlertDialog.BUTTON_POSITIVE, 4);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE + activity.getPackageName(), store.getDataString());

		rate(activity, AlertDialog.BUTTON_POSITIVE, 3);
		assertEquals("Thanks for submitting your review!!..", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertFalse(rate(activity, AlertDialog.BUTTON_NEGATIVE, 0).isShowing());
		assertFalse(rate(activity, AlertDialog.BUTTON_NEUTRAL, 0).isShowing());
	}

	@Test
	public void buttonsOpenSettingsThemeAndHelp() {
		SecondActivity activity = launch();
		activity.findViewById(R.id.settings).performClick();
		assertEquals(SettingsActivity.class.getName(), started(activity));
		click(activity, "Theme");
		assertEquals(ThemeActivity.class.getName(), started(activity));
		click(activity, "Help");
		assertEquals(ActivityHelp.class.getName(), started(activity));
	}

	@Test
	public void starDialogOpensStoreForFiveAndFourAndToastsTheRest() {
		SecondActivity activity = launch();
		// dialogFunction builds the star dialog. Five and four stars open the store page of a
		// fixed package. Each low star closes the dialog, so it is shown again before each tap,
		// and i = 0, 1, 2 expects the toasts for 3, 2 and 1 stars.
		activity.dialogFunction();
		for (Button high : new Button[] { activity.fiveStar, activity.fourStar }) {
			high.performClick();
			assertEquals(STORE + "com.bank.multi.window",
					shadowOf(activity).getNextStartedActivity().getDataString());
		}
		Button[] low = { activity.threeStar, activity.twoStar, activity.oneStar };
		for (int i = 0; i < low.length; i++) {
			activity.dialog.show();
			low[i].performClick();
			assertEquals((3 - i) + " Star has been Submitted..!!", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.dialog.isShowing());
		}
	}
}
