/*
 * Lets the user pick an animation speed, an ordering for the favourite app list and a sidebar
 * opacity level, and shows which choice is active. Each choice is saved to shared preferences and
 * applied at once to the static state in InstalledIconServices whenever that state exists.
 * onCreate reads the saved values to set the highlighted buttons and the seek bar position, then
 * attaches the click and seek listeners. The static sort method reorders
 * InstalledIconServices.favAppList in place and refreshes its adapter. When a network connection
 * is active, a banner ad and a native ad are loaded into containers in the layout.
 */
package com.miterex.multiwindow.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miterex.multiwindow.R;
import com.miterex.multiwindow.service.ApplicationInformation;
import com.miterex.multiwindow.service.InstalledIconServices;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.Collections;
import java.util.Comparator;

public class SettingsActivity extends Activity {
	SeekBar mySeekBar;
	/**
	 * The "MyPref" store holding animspeed and orderby; it is assigned in onCreate before any
	 * listener is attached, so the click handlers can read it without a null check.
	 */
	SharedPreferences pref;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		final ImageView fast = findViewById(R.id.fast_speed);
		final ImageView medium = findViewById(R.id.medium_speed);
		final ImageView slow = findViewById(R.id.slow_speed);

		final ImageView alphabet = findViewById(R.id.sort_alphabet);
		final ImageView recent = findViewById(R.id.sort_recent);
		final ImageView most = findViewById(R.id.sort_mostUse);

		mySeekBar = findViewById(R.id.custom_seek);

		TextView Speed_text = findViewById(R.id.speedofbar_text);
		TextView arrange_text = findViewById(R.id.arrange_icon_text);
		TextView opacity_text = findViewById(R.id.slidebar_opacity_text);
		// Ads are requested only when isOnline reports a connected network; offline, both ad
		// containers stay empty for the life of the screen.
		if (isOnline()) {
			showbanner();
			showNativeAd() ;
		}


		Typeface font = Typeface.createFromAsset(getResources().getAssets(),
				"AGENCYB.TTF");

		Speed_text.setTypeface(font);
		arrange_text.setTypeface(font);
		opacity_text.setTypeface(font);

		pref = getSharedPreferences("MyPref", MODE_PRIVATE);

		// With no saved value this defaults to 300, so the medium button is highlighted on first
		// launch; a stored value other than 200, 300 or 600 matches no case and leaves all three
		// buttons with their layout backgrounds.
		int animSpeed = pref.getInt("animspeed", 300);

		switch (animSpeed) {
		case 200:
			fast.setBackgroundResource(R.drawable.fast_onclick);
			medium.setBackgroundResource(R.drawable.medium);
			slow.setBackgroundResource(R.drawable.slow);
			break;
		case 300:
			fast.setBackgroundResource(R.drawable.fast);
			medium.setBackgroundResource(R.drawable.medium_onclick);
			slow.setBackgroundResource(R.drawable.slow);
			break;
		case 600:
			fast.setBackgroundResource(R.drawable.fast);
			medium.setBackgroundResource(R.drawable.medium);
			slow.setBackgroundResource(R.drawable.slow_onclick);
			break;
		default:
			break;
		}

		pref = getSharedPreferences("MyPref", MODE_PRIVATE);
		// The three keys tested here, "alpha", "recuse" and "mostuse", are exactly the strings the
		// ordering click handlers below write, and "alpha" is the default when nothing is saved.
		final String orderBy = pref.getString("orderby", "alpha");

		if (orderBy.equals("alpha")) {
			alphabet.setBackgroundResource(R.drawable.alphabet_onclick);
			most.setBackgroundResource(R.drawable.most);
			recent.setBackgroundResource(R.drawable.recent);
		} else if (orderBy.equals("recuse")) {
			alphabet.setBackgroundResource(R.drawable.alphabet);
			most.setBackgroundResource(R.drawable.most);
			recent.setBackgroundResource(R.drawable.recent_onclick);
		} else if (orderBy.equals("mostuse")) {
			alphabet.setBackgroundResource(R.drawable.alphabet);
			most.setBackgroundResource(R.drawable.most_oncclick);
			recent.setBackgroundResource(R.drawable.recent);
		}

		// Opacity lives in the default shared preferences rather than in MyPref, because
		// OpacitySeekBarListener writes it there.
		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		int opacity = defaultPrefs.getInt("opacity", 6);
		// Each case sets the progress to its own value, so values 0 to 10 are restored unchanged;
		// any other stored value leaves the seek bar where the layout put it.
		switch (opacity) {
		case 0:
			mySeekBar.setProgress(0);
			break;
		case 1:
			mySeekBar.setProgress(1);
			break;
		case 2:
			mySeekBar.setProgress(2);
			break;
		case 3:
			mySeekBar.setProgress(3);
			break;
		case 4:
			mySeekBar.setProgress(4);
			break;
		case 5:
			mySeekBar.setProgress(5);
			break;
		case 6:
			mySeekBar.setProgress(6);
			break;
		case 7:
			mySeekBar.setProgress(7);
			break;
		case 8:
			mySeekBar.setProgress(8);
			break;
		case 9:
			mySeekBar.setProgress(9);
			break;
		case 10:
			mySeekBar.setProgress(10);
			break;
		}

		// Each speed button follows the same order: stage the value, push it to the running
		// animations, commit, then move the highlight. The null check on animate also guards the
		// animateback call, so the service must set both together.
		fast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit = pref.edit();
				edit.putInt("animspeed", 200);
				if (InstalledIconServices.animate != null) {
					InstalledIconServices.animate.setDuration(200);
					InstalledIconServices.animateback.setDuration(200);
				}
				edit.commit();
				fast.setBackgroundResource(R.drawable.fast_onclick);
				medium.setBackgroundResource(R.drawable.medium);
				slow.setBackgroundResource(R.drawable.slow);

			}
		});

		medium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit = pref.edit();
				edit.putInt("animspeed", 300);
				if (InstalledIconServices.animate != null) {
					InstalledIconServices.animate.setDuration(300);
					InstalledIconServices.animateback.setDuration(300);
				}
				edit.commit();
				fast.setBackgroundResource(R.drawable.fast);
				medium.setBackgroundResource(R.drawable.medium_onclick);
				slow.setBackgroundResource(R.drawable.slow);

			}

		});

		slow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit = pref.edit();
				edit.putInt("animspeed", 600);
				if (InstalledIconServices.animate != null) {
					InstalledIconServices.animate.setDuration(600);
					InstalledIconServices.animateback.setDuration(600);
				}
				edit.commit();
				fast.setBackgroundResource(R.drawable.fast);
				medium.setBackgroundResource(R.drawable.medium);
				slow.setBackgroundResource(R.drawable.slow_onclick);

			}

		});

		// Each ordering button saves its key, updates InstalledIconServices.OrderBy so the service
		// uses the new order, and then re-sorts the list that is already loaded so the change
		// shows without a restart.
		alphabet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit = pref.edit();
				edit.putString("orderby", "alpha");
				edit.commit();
				InstalledIconServices.OrderBy = "alpha";
				SettingsActivity.sort("alpha");
				alphabet.setBackgroundResource(R.drawable.alphabet_onclick);
				most.setBackgroundResource(R.drawable.most);
				recent.setBackgroundResource(R.drawable.recent);
			}
		});

		most.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit = pref.edit();
				edit.putString("orderby", "mostuse");
				edit.commit();
				InstalledIconServices.OrderBy = "mostuse";
				SettingsActivity.sort("mostuse");
				alphabet.setBackgroundResource(R.drawable.alphabet);
				most.setBackgroundResource(R.drawable.most_oncclick);
				recent.setBackgroundResource(R.drawable.recent);
			}
		});

		recent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit = pref.edit();
				edit.putString("orderby", "recuse");
				edit.commit();
				InstalledIconServices.OrderBy = "recuse";
				SettingsActivity.sort("recuse");
				alphabet.setBackgroundResource(R.drawable.alphabet);
				most.setBackgroundResource(R.drawable.most);
				recent.setBackgroundResource(R.drawable.recent_onclick);
			}
		});

		// The listener is attached only after the saved progress has been restored above, so that
		// restore does not trigger a save or an alpha change.
		mySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener());
	}

	/**
	 * Does nothing while favAppList is null; otherwise it sorts in place and then notifies
	 * listadap, so listadap must already exist whenever the list does. An unrecognised key skips
	 * sorting and only refreshes the adapter.
	 */
	public static void sort(String orderBy) {
		if (InstalledIconServices.favAppList != null) {
			if (orderBy.equals("alpha")) {
				Collections.sort(InstalledIconServices.favAppList,
						new SettingsActivity.AppLabelComparator());
				InstalledIconServices.listadap.notifyDataSetChanged();
			} else if (orderBy.equals("recuse")) {
				Collections.sort(InstalledIconServices.favAppList,
						new Comparator<ApplicationInformation>() {
							@Override
							public int compare(ApplicationInformation lhs,
									ApplicationInformation rhs) {
								// Ascending by rec_used: for values 3 and 7 this returns 3 - 7 =
								// -4, so the app with 3 comes first.
								return lhs.rec_used - rhs.rec_used;
							}
						});
				InstalledIconServices.listadap.notifyDataSetChanged();
			} else if (orderBy.equals("mostuse")) {
				Collections.sort(InstalledIconServices.favAppList,
						new Comparator<ApplicationInformation>() {

							@Override
							public int compare(ApplicationInformation lhs,
									ApplicationInformation rhs) {

								// Descending by no_used because the operands are swapped: with lhs
								// 10 and rhs 4 it returns 4 - 10 = -6, so the app used 10 times
								// comes first.
								return rhs.no_used - lhs.no_used;
							}
						});
				InstalledIconServices.listadap.notifyDataSetChanged();
			} else {
				InstalledIconServices.listadap.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Orders apps by the natural compareTo ordering of AppLabel; it is static so the static sort
	 * method can create it without an activity instance.
	 */
	static class AppLabelComparator implements
			Comparator<ApplicationInformation> {
		@Override
		public int compare(ApplicationInformation lhs, ApplicationInformation rhs) {
			return lhs.AppLabel.compareTo(rhs.AppLabel);
		}
	}

	/**
	 * This is an inner class because its field initialisers call the activity's
	 * getApplicationContext. One editor is reused for every progress change and committed
	 * synchronously each time.
	 */
	class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = defaultPrefs.edit();

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// The value is saved before the live views are checked, so the choice persists even
			// when the sidebar is not showing.
			editor.putInt("opacity", progress);
			editor.commit();

			// Progress p sets the icon alpha to 1 - 0.1p and the background alpha to 250 - 25p,
			// except that 0 gives the full 255 and 10 repeats the value for 9 (25 and 0.1). For
			// example, p = 4 gives a background alpha of 150 out of 255 and an icon alpha of 0.6.
			// Only ButtonIcon is null-checked, so container must exist whenever ButtonIcon does.
			if (InstalledIconServices.ButtonIcon != null) {
				switch (progress) {
				case 0:
					InstalledIconServices.container.getBackground().setAlpha(
							255);
					InstalledIconServices.ButtonIcon.setAlpha(1.0f);
					break;
				case 1:
					InstalledIconServices.container.getBackground().setAlpha(
							225);
					InstalledIconServices.ButtonIcon.setAlpha(0.9f);
					break;
				case 2:
					InstalledIconServices.container.getBackground().setAlpha(
							200);
					InstalledIconServices.ButtonIcon.setAlpha(0.8f);
					break;
				case 3:
					InstalledIconServices.container.getBackground().setAlpha(
							175);
					InstalledIconServices.ButtonIcon.setAlpha(0.7f);
					break;
				case 4:
					InstalledIconServices.container.getBackground().setAlpha(
							150);
					InstalledIconServices.ButtonIcon.setAlpha(0.6f);
					break;
				case 5:
					InstalledIconServices.container.getBackground().setAlpha(
							125);
					InstalledIconServices.ButtonIcon.setAlpha(0.5f);
					break;
				case 6:
					InstalledIconServices.container.getBackground().setAlpha(
							100);
					InstalledIconServices.ButtonIcon.setAlpha(0.4f);
					break;
				case 7:
					InstalledIconServices.container.getBackground().setAlpha(
							75);
					InstalledIconServices.ButtonIcon.setAlpha(0.3f);
					break;
				case 8:
					InstalledIconServices.container.getBackground().setAlpha(
							50);
					InstalledIconServices.ButtonIcon.setAlpha(0.2f);
					break;
				case 9:
					InstalledIconServices.container.getBackground().setAlpha(
							25);
					InstalledIconServices.ButtonIcon.setAlpha(0.1f);
					break;
				case 10:
					InstalledIconServices.container.getBackground().setAlpha(
							25);
					InstalledIconServices.ButtonIcon.setAlpha(0.1f);
					break;

				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}
	 /**
	  * Kept as a field so that onAdLoaded can pass the same loaded instance to
	  * NativeAdView.render.
	  */
	 NativeAd nativeAd;
	private void showNativeAd() {

		nativeAd = new NativeAd(this, getString(R.string.fb_native));
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
		nativeAd.setAdListener( new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				// Log the error message
				Log.i("error", "msg-->" + error.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The ad is rendered with the 100-height template and appended to MainContainer,
				// below whatever that layout already holds.
				View adView = NativeAdView.render(SettingsActivity.this, nativeAd,
						NativeAdView.Type.HEIGHT_100);
				LinearLayout nativeAdContainer = findViewById(R.id.MainContainer);
				nativeAdContainer.addView(adView);
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

		});
		nativeAd.loadAd();

	}
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	private AdView adView;

	/**
	 * Returns true only when an active network exists and reports itself connected; with no active
	 * network, getActiveNetworkInfo returns null and the result is false.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
	/**
	 * The banner uses the placement ID from the fb_banner string at 320x50. It is added to the
	 * container right after loadAd starts, so it takes its place in the layout at once and fills
	 * in when the ad arrives.
	 */
	private void showbanner() {
		LinearLayout adViewContainer = findViewById(R.id.adViewContainer);
		adView = new AdView(this, getString(R.string.fb_banner),
				AdSize.BANNER_320_50);


		adView.loadAd();
		adViewContainer.addView(adView);
	}
}
