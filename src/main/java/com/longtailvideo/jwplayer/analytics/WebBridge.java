/*
 * Sends small JSON messages through the player's script runner under the name 'mobile-sdk-lt':
 * orientation as "o", connection type as "cx" and system captions as "cs". Each sender that takes
 * a number checks its range first and throws IllegalArgumentException for a bad value before any
 * JSON is built.
 */
package com.longtailvideo.jwplayer.analytics;

import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.PlayerCoreImpl;
import com.longtailvideo.jwplayer.core.ScriptRunner;
import com.longtailvideo.jwplayer.core.WebPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebBridge {

    public PlayerCore playerCore;

    public final void sendOrientation(int i) {
        // Only 0 and 1 are accepted; sendOrientation(1) sends {"o":1}.
        if (i < 0 || i > 1) {
            throw new IllegalArgumentException(
                    new StringBuilder("Invalid Orientation supplied: ").append(String.valueOf(i)).toString());
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("o", i);
            sendJson(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public final void sendConnectionType(int i) {
        // Accepts 0 through 3, so a value of 4 throws before any JSON is built.
        if (i < 0 || i > 3) {
            throw new IllegalArgumentException(
                    new StringBuilder("Invalid Connection Type supplied: ").append(String.valueOf(i)).toString());
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cx", i);
            sendJson(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void sendSystemCaptions(boolean sysCaptions) {
        JSONObject jSONObject = new JSONObject();
        try {
            // true is sent as 1 and false as 0.
            jSONObject.put("cs", sysCaptions ? 1 : 0);
            sendJson(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public final void sendJson(JSONObject jSONObject) {
        // Messages are dropped silently until playerCore is set; once set, it must be a
        // PlayerCoreImpl whose webPlayer is a WebPlayer, or the casts throw ClassCastException.
        if (playerCore != null) {
            String jSONObject2 = jSONObject.toString();
            ((ScriptRunner) ((WebPlayer) ((PlayerCoreImpl) playerCore).webPlayer).scriptRunner).send("'mobile-sdk-lt'", jSONObject2);
        }
    }
}
