/* Stand-in for Audience Network's ad type: an ad service is not rebuilt here. */
package com.facebook.ads;

public interface Ad {
}
