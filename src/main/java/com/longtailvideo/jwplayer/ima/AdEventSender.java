package com.longtailvideo.jwplayer.ima;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.CoreEventSink;
import com.longtailvideo.jwplayer.core.EventDispatcher;
import com.longtailvideo.jwplayer.core.PlayerCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class AdEventSender {

  public final PlayerCore host;
  public String clientName;
  public String tag;
  public VideoProgressUpdate videoProgress;

  public AdEventSender(PlayerCore host) {
    this.host = host;
  }

  /**
   * Send a Ad Click event
   *
   * @param ad ima ad object
   */
  public final void sendAdClick(Ad ad) {
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("jwplayer.events.JWPLAYER_AD_CLICK", buildEventData(ad, null));
  }

  /**
   * Send a Ads Complete event
   *
   * @param ad ima ad object
   */
  public final void sendAdComplete(Ad ad) {
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("jwplayer.events.JWPLAYER_AD_COMPLETE", buildEventData(ad, null));
  }

  /**
   * Send a Ad Skipped event
   *
   * @param ad ima ad object
   */
  public final void sendAdSkipped(Ad ad) {
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("jwplayer.events.JWPLAYER_AD_SKIPPED", buildEventData(ad, null));
  }

  /**
   * Send a Ad Impression event
   *
   * @param ad ima ad object
   */
  public void sendAdImpression(Ad ad) {
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("jwplayer.events.JWPLAYER_AD_IMPRESSION", buildEventData(ad, null));
  }

  /**
   * Send a Ad Play Event
   *
   * @param ad ima ad object
   */
  public final void sendAdPlay(Ad ad) {
    HashMap<String, String> eventValues = new HashMap<>();
    eventValues.put("oldstate", "IDLE");
    eventValues.put("newstate", "PLAYING");
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("jwplayer.events.JWPLAYER_AD_PLAY", buildEventData(ad, eventValues));
  }

  /**
   * Send a Ad Pause Event
   *
   * @param ad ima ad object
   */
  public final void sendAdPause(Ad ad) {
    HashMap<String, String> eventValues = new HashMap<>();
    eventValues.put("oldstate", "PLAYING");
    eventValues.put("newstate", "PAUSED");
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("jwplayer.events.JWPLAYER_AD_PAUSE", buildEventData(ad, eventValues));
  }

  /**
   * Send an Ad Break End Event
   *
   * @param ad ima ad object
   */
  public final void sendAdBreakEnd(Ad ad) {
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("'adBreakEnd'", buildEventData(ad, null));
  }

  /**
   * Send an Ad Break Start Event
   *
   * @param ad ima ad object
   */
  public final void sendAdBreakStart(Ad ad) {
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("'adBreakStart'", buildEventData(ad, null));
  }

  /**
   * Send Ad Time Event
   *
   * @param position position
   * @param duration duration
   */
  public final void sendAdTime(double position, double duration) {
    HashMap<String, String> eventValues = new HashMap<>();
    eventValues.put("position", Double.toString(position));
    eventValues.put("duration", Double.toString(duration));
    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("jwplayer.events.JWPLAYER_AD_TIME", buildEventData(null, eventValues));
  }

  /**
   * Build the data to dispatch with an ad event
   *
   * @param ad {ima ad}
   * @param extraDataItems {extra data items}
   * @return {data to dispatch in string format}
   */
  public String buildEventData(Ad ad, Map<String, String> extraDataItems) {
    JSONObject data = new JSONObject();

    try {
      data.put("client", clientName);
      data.put("tag", tag);
      data.put("position", videoProgress != null ? videoProgress.getCurrentTime() : -1.0);
      data.put("duration", videoProgress != null ? videoProgress.getDuration() : -1.0);
      if (ad != null) {
        String adPosition = describeAdPosition(ad.getAdPodInfo());
        String creativeType = ad.getContentType().replaceAll("/.*", "");
        String linear = ad.isLinear() ? "linear" : "non-linear";
        data.put("creativetype", creativeType);
        data.put("linear", linear);
        data.put("adtitle", ad.getTitle());
        data.put("adId", ad.getAdId());
        data.put("adposition", adPosition);
        data.put("sequence", ad.getAdPodInfo().getAdPosition());
        data.put("podCount", ad.getAdPodInfo().getTotalAds());
        data.put("universalAdIdRegistry", ad.getUniversalAdIdRegistry());
        data.put("universalAdIdValue", ad.getUniversalAdIdValue());
        data.put("adsystem", "Example Vendor");
      }
      if (extraDataItems != null) {
        for (Map.Entry<String, String> item : extraDataItems.entrySet()) {
          data.put(item.getKey(), item.getValue());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data.toString();
  }

  public abstract String describeAdPosition(AdPodInfo adPodInfo);

  /**
   * Send a Ad Error Event
   *
   * @param adErrorEvent ima ad error event
   */
  public void sendAdError(AdErrorEvent adErrorEvent) {
    int code;
    switch (adErrorEvent.getError().getErrorCode()) {
      case ADS_REQUEST_NETWORK_ERROR:
      case FAILED_TO_REQUEST_ADS:
        code = 301;
        break;
      case UNKNOWN_AD_RESPONSE:
        code = 101;
        break;
      case INTERNAL_ERROR:
      case UNKNOWN_ERROR:
      case INVALID_ARGUMENTS:
      case PLAYLIST_NO_CONTENT_TRACKING:
        code = 900;
        break;
      default:
        code = adErrorEvent.getError().getErrorCodeNumber();
    }

    String errorCode = String.valueOf(code);
    String errorMessage = "Ad Error: " + adErrorEvent.getError().getMessage();

    HashMap<String, String> eventValues = new HashMap<>();
    eventValues.put("id", "-1");
    eventValues.put("message", errorMessage);
    eventValues.put("code", errorCode);

    ((EventDispatcher) ((CoreEventSink) ((CoreContext) this.host).eventSink).dispatcher)
        .dispatchEvent("jwplayer.events.JWPLAYER_AD_ERROR", buildEventData(null, eventValues));
  }
}
