/*
 * Stand-in for Audience Network's native ad: an ad service is not rebuilt here. A load reaches
 * no ad service, so the listener is told that no ad was served.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
	private AdListener listener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onError(this, AdError.NO_FILL);
		}
	}
}
