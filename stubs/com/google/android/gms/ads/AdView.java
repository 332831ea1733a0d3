/*
 * Stand-in for Google Mobile Ads' banner view: an ad service is not rebuilt here. It is an empty
 * view that the layout inflates, and a load or a destroy reaches no ad service.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
