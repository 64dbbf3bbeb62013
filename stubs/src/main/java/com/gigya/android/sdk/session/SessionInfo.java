// Stand-in for the Gigya sign-in SDK (not served): the session a signed-in user holds.
package com.gigya.android.sdk.session;

public class SessionInfo {

    private String sessionSecret;
    private String sessionToken;
    /** Seconds since the epoch when the session ends; 0 means it does not expire. */
    private long expirationTime;

    public SessionInfo() {
    }

    public SessionInfo(String sessionSecret, String sessionToken, long expirationTime) {
        this.sessionSecret = sessionSecret;
        this.sessionToken = sessionToken;
        this.expirationTime = expirationTime;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public boolean isValid() {
        return sessionToken != null && sessionSecret != null
                && (expirationTime <= 0 || expirationTime * 1000 > System.currentTimeMillis());
    }
}
