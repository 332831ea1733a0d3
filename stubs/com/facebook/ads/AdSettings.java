/* Stand-in for Audience Network's settings: an ad service is not rebuilt here. */
package com.facebook.ads;

public class AdSettings {
	public static void addTestDevice(String deviceHash) {
	}
}
