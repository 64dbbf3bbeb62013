// Stand-in for the video player SDK (not served): the ad setup given to a player config.
package com.longtailvideo.jwplayer.media.ads;

public abstract class AdvertisingBase {
}
