/*
 * The app's main screen. It hides the action bar, runs full screen and, when a network is
 * available, loads two banner ads. Its toggle button switches the InstalledIconServices service on
 * and off, storing the state as "T" or "F" under "state" in the "MyPref" preferences and an
 * "AutoStart" value in the default preferences. On Android M and later the toggle first sends the
 * user to the overlay-permission settings screen, and onActivityResult calls startIconService
 * again once permission is granted. The screen also shows a tap-toggled animated hint, a rating
 * dialog that sends ratings of 4 or more to the store page, and optional full-screen ads.
 */
package com.miterex.multiwindow.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miterex.multiwindow.R;
import com.miterex.multiwindow.service.InstalledIconServices;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.io.File;
import java.util.Arrays;

@SuppressLint("NewApi")
public class SecondActivity extends AppCompatActivity implements OnClickListener,
		AnimationListener, RatingDialogListener {
	
	// member variables decleerd
	Animation anim, zoomAnim, blinkAnim;
	ImageView adfreepro, noteImage, noticeImage, pointingImage;
	Dialog dialog;
	Button fiveStar, fourStar, threeStar, twoStar, oneStar,toggleButton;
	Bitmap bmpshare;
	private AdView adView;
	/**
	 * Hint state used by NoteClickListener: 0 means the notice and pointer images are hidden, 1
	 * means they are shown and animating; onAnimationEnd resets it to 0.
	 */
	int hintStep=0;
	/**
	 * Static, so the hidden folder path on external storage is built once, when the class loads.
	 */
	private static File APP_FILE_PATH = new File(Environment.getExternalStorageDirectory()
			.getPath()+"/.MultiWindow/");
	/**
	 * The single request code shared by the overlay settings request and both result callbacks;
	 * the callbacks ignore any other code.
	 */
	int requestCode=1234;
	
	String filename;
	
	private InterstitialAd interstitialAd;

    	@Override
    	public void onPositiveButtonClicked(int rate, String comment) {
    		// Ratings of 4 or 5 open this app's store page and ratings of 1 to 3 only show a
    		// thank-you toast; if no app can handle the view intent, the exception is printed and
    		// nothing else happens.
    		if (rate >= 4) {
    			try {
    				startActivity(new Intent(Intent.ACTION_VIEW, Uri
    						.parse("https://play.google.com/store/apps/details?id="+ getPackageName() )));
    			} catch (ActivityNotFoundException e) {
    				e.printStackTrace();
    			}

    		} else {
    			Toast.makeText(SecondActivity.this,
    					"Thanks for submitting your review!!..", Toast.LENGTH_SHORT)
    					.show();
    		}
    	}

    	@Override
    	public void onNegativeButtonClicked() {

    	}

    	@Override
    	public void onNeutralButtonClicked() {

    	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before any content is added to the window, so it comes before
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
			getSupportActionBar().hide();
			setContentView(R.layout.activity_second);
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both banners are requested only when isOnline finds an active network that is connected
		// or connecting.
		if (isOnline()) {
			showbanner();
			Google_banner();
		}
		
		// pref must be assigned before the saved state is read below and before startIconService
		// writes to it.
		pref= getSharedPreferences("MyPref", MODE_PRIVATE);
		
		toggleButton=findViewById(R.id.serviceToggleButton);
		
		// noteInit has to run first, because it finds noteImage and loads zoomAnim and blinkAnim,
		// which the listener setup below uses.
		noteInit();
		
		state=pref.getString("state",null);

		try{
			// Only a saved "T" switches the button to the on drawable; any other outcome keeps the
			// background from the layout.
			if(state.equals("T")){
				toggleButton.setBackgroundResource(R.drawable.on);				
				}

			}
			catch(Exception e){
				e.printStackTrace();
			}
				
		toggleButton.setOnClickListener(new ServiceToggleListener());

		zoomAnim.setAnimationListener(this);
		blinkAnim.setAnimationListener(this);
	
		noteImage.setOnClickListener(new NoteClickListener());
		
		ImageView setting = findViewById(R.id.settings);
		setting.setOnClickListener(new SettingsClickListener());
	}

	/////////////////////////permition//////////////////////////////////////
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d("window",requestCode+"  "+Arrays.toString(permissions)+"  "+Arrays.toString(grantResults));
		// Only the first grant result is checked; a grant for this request code runs the same
		// toggle as a direct tap.
		if (requestCode == this.requestCode){
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startIconService();
			}
		}


	}
	/////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The overlay settings screen returns no result; only the permission itself tells.
		if (requestCode == this.requestCode && Settings.canDrawOverlays(this)){
			startIconService();
		}
	}

	@Override
	protected void onDestroy() {
		// The ad network view exists only if showbanner ran while online, hence the null check;
		// the other banner comes from the layout itself.
		if (adView != null) {
			adView.destroy();
		}
		((com.google.android.gms.ads.AdView) findViewById(R.id.adView)).destroy();
		super.onDestroy();
	}

    //////////////variable decleerd//////////////////

    	SharedPreferences pref;
    	SharedPreferences.Editor editor;
    	String state;

    	/**
    	 * Moves the toggle through its saved state: "F" becomes "T", the on drawable is shown, the
    	 * service is started and AutoStart is set to "restart"; "T" becomes "F", the off drawable
    	 * is shown, the service is stopped and AutoStart is set to "dontStart". Each write uses
    	 * commit, so it is saved synchronously before the next step.
    	 */
    	public void startIconService() {
    	////////////////prefrence for auto start//////////
			SharedPreferences.Editor restarteditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

		Intent intent=new Intent(this, InstalledIconServices.class);

    		// With nothing saved yet, this branch only stores "F"; it neither starts the service
    		// nor changes the button.
    		if(state==null){
    			state="F";
    			editor=pref.edit();
    			editor.putString("state","F");
    			editor.commit();
    		}
    		else if(state.equals("F")){
    			state="T";
    			toggleButton.setBackgroundResource(R.drawable.on);

    			editor=pref.edit();
    			editor.putString("state","T");
    			editor.commit();

				startService(intent);
				restarteditor.putString("AutoStart", "restart");
				restarteditor.commit();


			}
    		else if(state.equals("T")){
    			state="F";
    			toggleButton.setBackgroundResource(R.drawable.off);

    			editor=pref.edit();
    			editor.putString("state","F");
    			editor.commit();
				stopService(intent);

				restarteditor.putString("AutoStart", "dontStart");
				restarteditor.commit();
			}
    	}

	class ServiceToggleListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Below API 23 the overlay permission is granted at install, so the toggle runs
			// straight away without a settings round trip.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
				startIconService();
			}
			else {
				if(Settings.canDrawOverlays(SecondActivity.this)){
					startIconService();
				}else {
					Log.d("window","permition requested");
					// The overlay is granted in Settings, not by a runtime request; the return
					// arrives in onActivityResult under requestCode 1234.
					startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:"+getPackageName())),requestCode);
				}
			}



		}

	}


    	/**
    	 * Takes a View so it can serve as a click handler; it opens the theme screen.
    	 */
    	public void theme(View v) {
    		startActivity(new Intent(SecondActivity.this, ThemeActivity.class));
    	}

    	public void help(View v) {
    		Intent i = new Intent(SecondActivity.this, ActivityHelp.class);
    		startActivity(i);
    	}

    	/**
    	 * The dialog's result comes back through onPositiveButtonClicked, where the chosen star
    	 * count decides the store page or the toast; the default of 5 is preselected.
    	 */
    	public void rate(View v) {
    		new AppRatingDialog.Builder()
    		.setPositiveButtonText("Submit")
    		.setNegativeButtonText("Cancel")
    		.setNeutralButtonText("Later")
    		.setNoteDescriptions(
    				Arrays.asList("Very Bad", "Not good", "Quite ok",
    						"Very Good", "Excellent !!!"))
						.setDefaultRating(5).setTitle("Rate this application")
						.setDescription("Please select some stars and give your feedback")
						.setStarColor(R.color.colorAccent).setNoteDescriptionTextColor(R.color.colorPrimaryDark)
						.setTitleTextColor(R.color.colorPrimary)
						.setWindowAnimation(R.style.MyDialogFadeAnimation)
						.create(SecondActivity.this).show();
	}

    	public void noteInit() {
    		noteImage = findViewById(R.id.note);
    		noticeImage = findViewById(R.id.notice);
    		pointingImage = findViewById(R.id.pointing);
    		
    		// Both hint images start invisible so that the first tap on the note can reveal them.
    		noticeImage.setVisibility(View.INVISIBLE);
    		pointingImage.setVisibility(View.INVISIBLE);
    		// Each animation is loaded once and reused, and the listeners attached in onCreate
    		// apply to these same instances.
    		zoomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_inanim);
    		blinkAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
    		
		}
 

    	class NoteClickListener implements OnClickListener{

    		@Override
    		public void onClick(View v) {
    			// The first tap shows and animates both images; a tap while they are shown stops
    			// the animations and hides them, so the hint alternates with each tap.
    			if(hintStep==0){
    				hintStep=1;
    				noticeImage.setVisibility(View.VISIBLE);
    				noticeImage.startAnimation(zoomAnim);
    				pointingImage.setVisibility(View.VISIBLE);
    				pointingImage.startAnimation(blinkAnim);
    				
    			}
    			else if(hintStep==1){
    				noticeImage.clearAnimation();
    				pointingImage.clearAnimation();
    				noticeImage.setVisibility(View.GONE);
    				pointingImage.setVisibility(View.GONE);
    				hintStep=0;
    			}

    		}

    	}

    	@Override
    	public void onAnimationEnd(Animation animation) {
    		// Only the end of the blink animation hides the hint, so the hint disappears once
    		// blinking finishes even without a second tap; the end of the zoom animation is
    		// ignored.
    		if(animation==blinkAnim){
    			noticeImage.clearAnimation();
    			pointingImage.clearAnimation();
    			noticeImage.setVisibility(View.GONE);
    			pointingImage.setVisibility(View.GONE);
    			hintStep=0;
    		}
    		
    	}
    	
    	@Override
    	public void onAnimationRepeat(Animation animation) {

    	}

    	@Override
    	public void onAnimationStart(Animation animation) {

    	}
    
    	@Override
    	public void onBackPressed() {
    		super.onBackPressed();
    	}

    	@Override
    	public void onClick(View v) {

    	}

    	public void dialogFunction() {
    		// Builds a fresh dialog on each call, replacing the field that the star listeners use
    		// to dismiss it.
    		dialog = new Dialog(this);
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		// A transparent background, so only the dialog layout itself is drawn.
    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		dialog.setContentView(R.layout.dialog);

    		// dialoginit must come after setContentView, because it looks the star buttons up in
    		// the dialog's layout; the listeners below need those buttons.
    		dialoginit();

    		// Five and four stars open a store page, while three, two and one stars show a toast
    		// and close the dialog.
    		fiveStar.setOnClickListener(new FiveStarListener());
    		fourStar.setOnClickListener(new FourStarListener());
    		threeStar.setOnClickListener(new ThreeStarListener());
    		twoStar.setOnClickListener(new TwoStarListener());
    		oneStar.setOnClickListener(new OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				Toast.makeText(getApplicationContext(),
    						"1 Star has been Submitted..!!",
    						Toast.LENGTH_LONG).show();
    				dialog.dismiss();
    			}
    		});
    	}

    	//////////////////// Dialog Method Initialize the button for rate
    	//////////////////// and review//////////////////////////////

    	public void dialoginit() {

    		fiveStar = dialog.findViewById(R.id.fivestar);
    		fourStar = dialog.findViewById(R.id.fourstar);
    		threeStar = dialog.findViewById(R.id.threestar);
    		twoStar = dialog.findViewById(R.id.twostar);
    		oneStar = dialog.findViewById(R.id.onestar);
    	}

    	/**
    	 * Opens the store page for a fixed package id in the view intent; the dialog stays open.
    	 */
    	class FiveStarListener implements OnClickListener {

    		@Override
    		public void onClick(View v) {
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bank.multi.window")));
    		}
    	}

    	class FourStarListener implements OnClickListener {
    		@Override
    		public void onClick(View v) {
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bank.multi.window")));
    		}
    	}

    	class ThreeStarListener implements OnClickListener {
    		@Override
    		public void onClick(View v) {
    			Toast.makeText(getApplicationContext(),
    					"3 Star has been Submitted..!!", Toast.LENGTH_LONG)
    					.show();
    			dialog.dismiss();
    		}
    	}

    	class TwoStarListener implements OnClickListener {
    		@Override
    		public void onClick(View v) {
    			Toast.makeText(getApplicationContext(),
    					"2 Star has been Submitted..!!", Toast.LENGTH_LONG)
    					.show();
    			dialog.dismiss();
    		}
    	}

    	//////////////////// admob banner function///////////

    	private void Google_banner() {
    		com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
    		// Made visible before loading, so the layout's view shows whatever ad loads into it.
    		mAdView.setVisibility(View.VISIBLE);
    		AdRequest adRequest = new AdRequest.Builder().build();
    		mAdView.loadAd(adRequest);
    	}

    	///////////////// facebook bannner///////////

    	private void showbanner() {
    		// Find the Ad Container
    		LinearLayout adViewContainer = findViewById(R.id.adViewContainer);
    		// Add the ad view to your activity layout
    		adView = new com.facebook.ads.AdView(this,
    				getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_320_50);

    		// The banner starts loading before it is added to the container, at the 320 by 50 size
    		// set above.
    		adView.loadAd();
    		adViewContainer.addView(adView);
    	}

    	public boolean isOnline() {
    		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    		// getActiveNetworkInfo returns null when no network is active, which this treats as
    		// offline.
    		NetworkInfo netInfo = cm.getActiveNetworkInfo();
    		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
    			return true;
    		}
    		return false;
    	}

    	////////////////// facebook full screen///////////////

    	private void showFullAd() {
    		// Creates a new interstitial on each call and shows it as soon as it loads; load
    		// errors are only logged.
    		interstitialAd = new InterstitialAd(getApplicationContext(),
    				getString(R.string.fb_full));

    		interstitialAd.setAdListener(new InterstitialAdListener() {
    			@Override
    			public void onError(Ad ad, AdError adError) {
    				// Ad error callback
    				Log.i("error", "msg-->" + adError.getErrorMessage());
    			}

    			@Override
    			public void onAdLoaded(Ad ad) {
    				// Show the ad when it's done loading.
    				interstitialAd.show();
    			}

    			@Override
    			public void onAdClicked(Ad ad) {

    			}

    			@Override
    			public void onLoggingImpression(Ad ad) {
    			}

    			@Override
    			public void onInterstitialDisplayed(Ad ad) {
    			}

    			@Override
    			public void onInterstitialDismissed(Ad ad) {
    			}
    		});
    		interstitialAd.loadAd();
    	}

    	private void showgoogleFull(){
    		// Also creates a new interstitial on each call; onAdLoaded shows it immediately, and a
    		// failed load does nothing.
    		final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(
    				getApplicationContext());
    		mInterstitialAd.setAdUnitId(getString(R.string.google_full_screen));

    		AdRequest adRequest = new AdRequest.Builder().build();

    		mInterstitialAd.loadAd(adRequest);
    		mInterstitialAd.setAdListener(new AdListener() {

    			@Override
    			public void onAdLoaded() {
    				mInterstitialAd.show();
    			}

    			@Override
    			public void onAdFailedToLoad(int errorCode) {
    			}

    			@Override
    			public void onAdOpened() {
    				Log.i("Ads", "onAdOpened");
    			}

    			@Override
    			public void onAdLeftApplication() {
    			}

    			@Override
    			public void onAdClosed() {
    			}

    		});
	}
 

    	//Settings Button code
    	class SettingsClickListener implements OnClickListener{
    		@Override
    		public void onClick(View v) {

    			// The full-screen ad is requested only when online, but the settings screen opens
    			// in either case, so the ad may appear on top of it after it loads.
    			if (isOnline()) {
    				showgoogleFull();
    			}
    			startActivity(new Intent(getApplicationContext(),SettingsActivity.class));
    		}
    	}
    
}
