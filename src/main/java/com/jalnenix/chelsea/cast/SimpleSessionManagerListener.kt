/*
 * Gives the session callbacks shown here empty bodies, so a subclass overrides only the session
 * events it needs.
 */
package com.jalnenix.chelsea.cast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * It listens for the generic Session type, so overrides receive sessions without a cast to a
 * narrower type.
 */
abstract class SimpleSessionManagerListener : SessionManagerListener<Session> {

    override fun onSessionEnding(session: Session?) {
    }

    override fun onSessionResumeFailed(session: Session?, error: Int) {
    }

    override fun onSessionResumed(session: Session?, wasSuspended: Boolean) {
    }

    override fun onSessionResuming(session: Session?, sessionId: String?) {
    }

    override fun onSessionStartFailed(session: Session?, error: Int) {
    }

    override fun onSessionStarted(session: Session?, sessionId: String?) {
    }

    override fun onSessionStarting(session: Session?) {
    }

    override fun onSessionSuspended(session: Session?, reason: Int) {
    }
}
