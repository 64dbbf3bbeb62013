/*
 * Base for native players driven by page script. It keeps load state (provider, URL, content type,
 * params) and gives default no-op or empty answers for most PlayerControl calls. Subclasses supply
 * position and duration values, which the JS getters divide by 1000 and getWebTickData packs into
 * one JSON string. load must run before mediaUrl, params and contentType hold anything.
 */
package com.longtailvideo.jwplayer.core.playback;

import android.webkit.JavascriptInterface;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.playlists.MediaType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlayerBase implements PlayerControl {
    /**
     * Scheme given to protocol-relative URLs; each absolute http or https URL that load sees
     * updates it.
     */
    public String baseUrl = "http:";
    public PlayerConfig config;
    public PlayerCore model;
    public String providerId;
    public Map<String, String> params;
    public String mediaUrl;
    public String sourceName;
    public boolean live;
    public boolean preload;
    public int contentType;

    public PlayerBase(PlayerConfig playerConfig) {
        config = playerConfig;
    }

    public void setConfig(PlayerConfig playerConfig) {
        config = playerConfig;
    }

    @Override
    public final int getTickInterval() {
        return 100;
    }

    @Override
    public String getAudioTracks() {
        return "[]";
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    public abstract TimeEvent createTimeEvent();

    @Override
    public int getCurrentAudioTrack() {
        return 0;
    }

    @Override
    public float getCurrentPositionJS() {
        // Divides by 1000; for example, 2500 becomes 2.5.
        return ((float) getCurrentPosition()) / 1000.0f;
    }

    @Override
    public float getDurationJS() {
        return ((float) getDuration()) / 1000.0f;
    }

    @Override
    public float getPositionJS() {
        return ((float) getPosition()) / 1000.0f;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getQualityLevels() {
        return "[]";
    }

    @Override
    public String getWebTickData() {
        // Output looks like
        // {"bufferPercent":0,"position":2.5,"currentTime":2.5,"duration":60.0,"providerId":"p"}.
        // The provider id is inserted unescaped, and a null id appears as the word null inside
        // quotes.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"bufferPercent\":");
        sb.append(getBufferPercentage());
        sb.append(",\"position\":");
        sb.append(getPositionJS());
        sb.append(",\"currentTime\":");
        sb.append(getCurrentPositionJS());
        sb.append(",\"duration\":");
        sb.append(getDurationJS());
        sb.append(",\"providerId\":\"");
        sb.append(getProviderId());
        sb.append("\"}");
        return sb.toString();
    }

    @Override
    public boolean isAudioFile() {
        return false;
    }

    @Override
    public void load(String str, String str2, String str3, String str4, String str5, boolean z, float f, boolean z2, float f2) {
        sourceName = str4;
        preload = z2;
        providerId = str;
        // str3 only feeds the content type and is not stored.
        contentType = R$string.inferContentType(str3);
        // protocol-relative URLs reuse the last seen scheme
        if (str2.startsWith("//")) {
            str2 = GeneratedOutlineSupport.outline52(new StringBuilder(), baseUrl, str2);
        } else if (str2.startsWith("http://") || str2.startsWith("https://")) {
            baseUrl = str2.substring(0, str2.indexOf("://") + 1);
        }
        mediaUrl = str2;
        live = z;
        HashMap hashMap = null;
        // Missing params, or the literal string undefined from the page, leave params null.
        if (!(str5 == null || str5.equals("undefined"))) {
            try {
                JSONObject jSONObject = new JSONObject(str5);
                // The map exists before keys are read, so a failure partway through leaves params
                // holding the entries copied so far; a parse failure leaves params null.
                hashMap = new HashMap();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    hashMap.put(next, jSONObject.getString(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each load replaces the previous params, even with null.
        params = hashMap;
    }

    @Override
    public void mute(boolean z) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void play() {
    }

    @Override
    public void setPlaybackRate(float f) {
    }

    @Override
    public void setProviderId(String str) {
        providerId = str;
    }

    public abstract long getCurrentPosition();
    public abstract long getDuration();
    public abstract long getPosition();


    @Override
    public void seek(float f) {
    }

    @Override
    @JavascriptInterface
    public abstract void setCurrentAudioTrack(int i);

    @Override
    @JavascriptInterface
    public abstract void setCurrentQuality(int i);

    @Override
    @JavascriptInterface
    public abstract boolean setFullscreen(boolean z);

    @Override
    @JavascriptInterface
    public abstract void setSubtitlesTrack(int i);

    /**
     * Returns true only when the string is a JSON object and MediaSource.parseJson yields a
     * non-null type; malformed JSON prints the trace and gives false.
     */
    @Override
    public boolean supports(String str) {
        MediaType mediaType;
        try {
            mediaType = MediaSource.parseJson(new JSONObject(str)).type;
        } catch (JSONException e) {
            e.printStackTrace();
            mediaType = null;
        }
        return mediaType != null;
    }

    @Override
    public void stop() {
    }
}
