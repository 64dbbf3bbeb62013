// Stand-in for the Gigya sign-in SDK (not served): the plain JSON answer of a request.
package com.gigya.android.sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class GigyaApiResponse {

    private final String json;

    public GigyaApiResponse(String json) {
        this.json = json;
    }

    public String asJson() {
        return json;
    }

    public int getErrorCode() {
        return field("errorCode", 0);
    }

    public int getStatusCode() {
        return field("statusCode", 200);
    }

    private int field(String name, int fallback) {
        try {
            return new JSONObject(json).optInt(name, fallback);
        } catch (JSONException e) {
            return fallback;
        }
    }
}
