/* Stand-in for Audience Network's banner sizes: an ad service is not rebuilt here. */
package com.facebook.ads;

public enum AdSize {
	BANNER_320_50
}
