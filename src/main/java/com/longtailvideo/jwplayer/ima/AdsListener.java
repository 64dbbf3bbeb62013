/*
 * Declares no methods; ImaAdsController casts the instance it is given to TtffTracker.
 */
package com.longtailvideo.jwplayer.ima;

public interface AdsListener {
}
