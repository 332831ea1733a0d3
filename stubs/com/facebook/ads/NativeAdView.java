/* Stand-in for Audience Network's native ad view: an ad service is not rebuilt here. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
	public enum Type {
		HEIGHT_100
	}

	public static View render(Context context, NativeAd ad, Type type) {
		return new View(context);
	}
}
