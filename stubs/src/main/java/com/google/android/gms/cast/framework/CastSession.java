// Stand-in for the Cast framework (see CastContext): a session with a cast device.
package com.google.android.gms.cast.framework;

public final class CastSession extends Session {

    CastSession(String sessionId) {
        super(sessionId);
    }
}
