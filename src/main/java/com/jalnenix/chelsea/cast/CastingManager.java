package com.jalnenix.chelsea.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.SessionManager;

/**
 * Entry point to the cast framework for the screens that can cast video.
 */
public interface CastingManager {

    void initialize();

    boolean isCastingAvailableForItem(boolean isLiveStreamItem);

    @Nullable
    SessionManager getSessionManager();

    void endSession();

    boolean isCastingEnabled();
}
