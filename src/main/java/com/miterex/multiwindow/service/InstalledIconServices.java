/*
 * Builds the floating bar when the service is created and tears it down in onDestroy. The launcher
 * activities go into favAppList, which fills a ListView inside a coloured container. The container
 * and a floating button are added as two overlay windows. The stored theme, opacity, animation
 * speed and order are read once here. Later changes reach the running bar through the public
 * static fields, which SettingsActivity.sort and ThemeActivity use. Tapping the button slides the
 * bar in or out. Tapping an app launches it, updates its counters and re-sorts the list.
 */
package com.miterex.multiwindow.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miterex.multiwindow.R;
import com.miterex.multiwindow.activity.SettingsActivity;

import java.util.ArrayList;

/**
 * Draws the floating button and the bar of launchable apps over other apps. The static fields are
 * the running bar's state that SettingsActivity and ThemeActivity change; they are null while the
 * service is not running.
 */
public class InstalledIconServices extends Service implements OnClickListener,
		OnItemClickListener, AnimationListener {

	/**
	 * Set in onCreate and nulled in onDestroy, so BarTestBase.stopBar uses it to tell whether a
	 * bar still runs.
	 */
	public static ImageView ButtonIcon;
	public static LinearLayout container;
	public static ArrayList<ApplicationInformation> favAppList;
	public static ArrayAdapter<ApplicationInformation> listadap;
	/**
	 * Both slide along x by the container's own width, and their duration is "animspeed" in
	 * milliseconds; only animateback has a listener.
	 */
	public static Animation animate, animateback;
	/**
	 * The key passed to SettingsActivity.sort; the tests use "alpha", "recuse" and "mostuse".
	 */
	public static String OrderBy;

	/**
	 * Holds the two overlay views, which onDestroy removes.
	 */
	WindowManager windowManager;
	// The window's root view: only a view inside a window plays its animations.
	FrameLayout barWindow;

	@Override
	public IBinder onBind(Intent intent) {
		// No binding: the service is run with startService, by SecondActivity or BootReceiver.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);

		PackageManager pm = getPackageManager();
		// A new list on each create; this app's own launcher activity is found too, so it appears
		// on the bar.
		favAppList = new ArrayList<ApplicationInformation>();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Flags 0 give one entry per launcher activity, so an app with two launcher activities
		// shows twice.
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			ApplicationInformation app = new ApplicationInformation();
			app.AppLabel = info.loadLabel(pm).toString();
			app.icon = info.loadIcon(pm);
			app.packageName = info.activityInfo.packageName;
			app.className = info.activityInfo.name;
			favAppList.add(app);
		}

		// Resource 0 is never inflated because getView builds the TextView itself; a recycled
		// convertView is always one of these TextViews, so the cast holds.
		listadap = new ArrayAdapter<ApplicationInformation>(this, 0, favAppList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = convertView != null ? (TextView) convertView
						: new TextView(getContext());
				ApplicationInformation app = getItem(position);
				item.setText(app.AppLabel);
				item.setGravity(Gravity.CENTER);
				// Puts the icon above the centred label.
				item.setCompoundDrawablesWithIntrinsicBounds(null, app.icon, null, null);
				return item;
			}
		};
		ListView list = new ListView(this);
		list.setAdapter(listadap);
		list.setOnItemClickListener(this);

		GradientDrawable background = new GradientDrawable();
		// The fallback is the first theme colour, the same default that ThemeActivity.showChosen
		// ticks, so the tick and the bar agree before any choice.
		background.setColor(pref.getInt("theme", getResources().getIntArray(R.array.theme_colors)[0]));
		container = new LinearLayout(this);
		container.setBackground(background);
		container.addView(list);
		// Hidden until the floating button is tapped.
		container.setVisibility(View.GONE);

		ButtonIcon = new ImageView(this);
		ButtonIcon.setImageResource(R.drawable.floating_button);
		ButtonIcon.setOnClickListener(this);

		// The same alphas as SettingsActivity's opacity table: 10 shows like 9.
		int opacity = Math.min(PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("opacity", 6), 9);
		// Example: opacity 4 gives a bar alpha of 250 - 100 = 150 and a button alpha of 0.6.
		// Opacity 0 is special-cased to a fully opaque 255, where the formula would give 250.
		// Opacity 9 gives 25 and 0.1.
		background.setAlpha(opacity == 0 ? 255 : 250 - 25 * opacity);
		ButtonIcon.setAlpha((10 - opacity) / 10f);

		// The fallback of 300 ms matches the medium speed that SettingsActivity shows before any
		// choice.
		int speed = pref.getInt("animspeed", 300);
		// From -1 to 0 own widths: the bar starts one width left of its place and slides right
		// into view; animateback does the reverse.
		animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		animateback = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		animate.setDuration(speed);
		animateback.setDuration(speed);
		// Only the slide-out gets the listener, so onAnimationEnd hides the bar after it leaves
		// and never after it enters.
		animateback.setAnimationListener(this);

		OrderBy = pref.getString("orderby", "alpha");
		// sort is passed only the key and reorders the static favAppList, so it has to run after
		// the list is filled; the tests show the list alphabetical here although it was queried in
		// another order.
		SettingsActivity.sort(OrderBy);

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		barWindow = new FrameLayout(this);
		barWindow.addView(container);
		// The bar fills the height at the left edge; the button sits at the right edge, vertically
		// centred.
		windowManager.addView(barWindow, overlayParams(Gravity.LEFT,
				WindowManager.LayoutParams.MATCH_PARENT));
		windowManager.addView(ButtonIcon, overlayParams(Gravity.RIGHT | Gravity.CENTER_VERTICAL,
				WindowManager.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * TYPE_PHONE draws over other apps. FLAG_NOT_FOCUSABLE leaves keys and input focus with the
	 * app beneath. TRANSLUCENT lets the alphas set in onCreate show.
	 */
	private WindowManager.LayoutParams overlayParams(int gravity, int height) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, height,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = gravity;
		return params;
	}

	/** The floating button slides the bar in, or back out when it shows. */
	@Override
	public void onClick(View v) {
		// While sliding out the bar stays VISIBLE until onAnimationEnd sets it GONE.
		if (container.getVisibility() == View.VISIBLE) {
			container.startAnimation(animateback);
		} else {
			container.setVisibility(View.VISIBLE);
			container.startAnimation(animate);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs only for animateback, the one animation with this listener.
		container.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/** Opens the tapped app beside the current one and counts the use for the bar's order. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter keeps the same list object, so the clicked position indexes favAppList in
		// its current sorted order.
		ApplicationInformation app = favAppList.get(position);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app.packageName, app.className)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ACTIVITY_LAUNCH_ADJACENT exists from API 24 (N); in split-screen it opens the app
		// in the other half.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
		}
		startActivity(intent);

		app.no_used++;
		// Starting at 0 keeps the new value below every other value. Example: all at 0, tapping
		// Browser gives -1, then Camera -2, then Browser again -3, so the last tapped app holds
		// the lowest value.
		int lowest = 0;
		for (ApplicationInformation other : favAppList) {
			lowest = Math.min(lowest, other.rec_used);
		}
		app.rec_used = lowest - 1;
		// Re-sorting the shared list reorders the adapter's items too, as the test reading
		// getItemAtPosition shows.
		SettingsActivity.sort(OrderBy);
	}

	@Override
	public void onDestroy() {
		// The windows are removed before the fields are nulled. ThemeActivity then sees a null
		// container and only stores the colour.
		windowManager.removeView(ButtonIcon);
		windowManager.removeView(barWindow);
		ButtonIcon = null;
		container = null;
		favAppList = null;
		listadap = null;
		animate = null;
		animateback = null;
		super.onDestroy();
	}
}
