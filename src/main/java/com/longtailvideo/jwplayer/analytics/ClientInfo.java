/*
 * Holds the host app's name, bundle id, SDK version string, caption and text-to-speech settings,
 * hardware acceleration value and SDK platform, and serializes them into a JSONObject with fixed
 * keys. Booleans are written as 1 or 0. The device model is not stored but read from Build.MODEL
 * each time toJson runs.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.Build;

import com.longtailvideo.jwplayer.utils.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClientInfo implements JsonSerializable {
    public boolean systemCaptions;
    public String applicationName;
    public String bundleId;
    public String iosSdkVersion;
    public boolean textToSpeech;
    public String hardwareAcceleration;
    public int sdkPlatform;
    
    
    public ClientInfo(String s, String b, String v, String id, boolean sc, boolean tts, String hwAccel, int sdkPlatform2) {
        applicationName = s;
        bundleId = b;
        iosSdkVersion = v;
        systemCaptions = sc;
        textToSpeech = tts;
        hardwareAcceleration = hwAccel;
        sdkPlatform = sdkPlatform2;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("applicationname", applicationName);
            json.put("bundleId", bundleId);
            json.put("iossdkversion", iosSdkVersion);
            json.put("deviceModel", Build.MODEL);
            json.put("sdkplatform", sdkPlatform);
            json.put("texttospeech", textToSpeech ? 1 : 0);
            json.put("systemcaptions", systemCaptions ? 1 : 0);
            json.put("hardwareacceleration", hardwareAcceleration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
