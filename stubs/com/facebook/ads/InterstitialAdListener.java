/* Stand-in for Audience Network's full-screen ad listener: an ad service is not rebuilt here. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
