// Stand-in for the video player SDK (not served): an IMA ad schedule (its ad breaks); the stand-in player plays no ads.
package com.longtailvideo.jwplayer.media.ads;

import java.util.List;

public class ImaAdvertising extends AdvertisingBase {
    private final List<AdBreak> schedule;

    public ImaAdvertising(List<AdBreak> schedule) {
        this.schedule = schedule;
    }

    public List<AdBreak> getSchedule() {
        return schedule;
    }
}
