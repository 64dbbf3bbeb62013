// Stand-in for the Gigya sign-in SDK (not served): an error reported by a request.
package com.gigya.android.sdk.network;

import org.json.JSONException;
import org.json.JSONObject;

public class GigyaError {

    /** The code the SDK gives a request that could not reach the service. */
    public static final int NETWORK_ERROR = 500026;

    private final int errorCode;
    private final String localizedMessage;
    private final String callId;
    private final String data;

    public GigyaError(int errorCode, String localizedMessage, String callId) {
        this(errorCode, localizedMessage, callId, null);
    }

    public GigyaError(int errorCode, String localizedMessage, String callId, String data) {
        this.errorCode = errorCode;
        this.localizedMessage = localizedMessage;
        this.callId = callId;
        this.data = data != null ? data : toJson(errorCode, localizedMessage, callId);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public String getCallId() {
        return callId;
    }

    /** The whole error as JSON, as the service sends it. */
    public String getData() {
        return data;
    }

    private static String toJson(int errorCode, String message, String callId) {
        try {
            return new JSONObject()
                    .put("errorCode", errorCode)
                    .put("errorMessage", message != null ? message : "")
                    .put("callId", callId != null ? callId : "")
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    public String toString() {
        return "GigyaError(" + errorCode + ", " + localizedMessage + ")";
    }
}
