// Stand-in for the Cast framework (see CastContext): a session with a device.
package com.google.android.gms.cast.framework;

public abstract class Session {

    private final String sessionId;
    boolean connected;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }
}
