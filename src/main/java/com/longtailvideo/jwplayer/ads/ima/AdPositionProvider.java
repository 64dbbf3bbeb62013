/*
 * Turns IMA DAI ad events into the player's ad event calls inherited from AdEventSender. onAdEvent
 * records the content progress passed with each event, tracks whether the ad is playing from
 * STARTED, PAUSED and RESUMED, and maps each handled event type to its matching send method; other
 * types are ignored. describeAdPosition classifies an ad pod as PRE, MID or POST from its time
 * offset and the recorded content duration.
 */
package com.longtailvideo.jwplayer.ads.ima;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdProgressInfo;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.ima.AdEventSender;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.media.ads.AdPosition;

import java.util.Map;

public final class AdPositionProvider extends AdEventSender {
    /**
     * Starts true and is changed only by PAUSED (false) and by STARTED or RESUMED (true); while it
     * is false, AD_PROGRESS events send no ad time.
     */
    public boolean playing = true;

    public AdPositionProvider(PlayerCore player) {
        super(player);
        tag = "";
    }

    public void onAdEvent(AdEvent event, VideoProgressUpdate progress, BaseManager manager) {
        AdEvent.AdEventType type = event.getType();
        Ad ad = event.getAd();
        // Stored before the switch on every event, so describeAdPosition compares against the
        // content progress that came with the latest event.
        videoProgress = progress;
        switch (type) {
            case AD_PROGRESS:
                // Progress is only reported while the ad is not paused
                if (playing) {
                    AdProgressInfo adProgressInfo = manager.getAdProgressInfo();
                    sendAdTime(adProgressInfo.getCurrentTime(), adProgressInfo.getDuration());
                }
                break;
            case COMPLETED:
                sendAdComplete(ad);
                break;
            case CLICKED:
                sendAdClick(ad);
                break;
            case SKIPPED:
                sendAdSkipped(ad);
                break;
            case STARTED:
                playing = true;
                // A start counts as both an impression and a play, sent in that order.
                sendAdImpression(ad);
                sendAdPlay(ad);
                break;
            case PAUSED:
                playing = false;
                sendAdPause(ad);
                break;
            case RESUMED:
                playing = true;
                sendAdPlay(ad);
                break;
            case AD_BREAK_STARTED:
                sendAdBreakStart(ad);
                break;
            case AD_BREAK_ENDED:
                sendAdBreakEnd(ad);
                break;
            default:
                break;
        }
    }

    @Override
    public final String buildEventData(Ad ad, Map<String, String> adData) {
        // The client name is set on each call before the base class builds the event data.
        clientName = "IMA_DAI";
        return super.buildEventData(ad, adData);
    }

    @Override
    public final String describeAdPosition(AdPodInfo podInfo) {
        double offset = podInfo.getTimeOffset();
        // A zero offset means the pod plays before any content.
        if (offset == 0) {
            return AdPosition.PRE.toString().toLowerCase();
        } else if ((offset + podInfo.getMaxDuration()) >= videoProgress.getDuration()) {
            // An offset plus maximum pod duration that reaches the content duration counts as
            // post-roll, e.g. 590 + 15 against 600 gives 605, so POST, while 300 + 15 gives MID.
            return AdPosition.POST.toString().toLowerCase();
        } else {
            return AdPosition.MID.toString().toLowerCase();
        }
    }
}
