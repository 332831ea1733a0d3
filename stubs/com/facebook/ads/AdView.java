/*
 * Stand-in for Audience Network's banner: an ad service is not rebuilt here. It is an empty view,
 * and a load or a destroy reaches no ad service.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}

	public void loadAd() {
	}

	public void destroy() {
	}
}
