/*
 * Stand-in for Audience Network's full-screen ad: an ad service is not rebuilt here. A load
 * reaches no ad service, so the listener is told that no ad was served.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onError(this, AdError.NO_FILL);
		}
	}

	public boolean show() {
		return false;
	}
}
