package com.longtailvideo.jwplayer.core.bridge;

import android.content.Context;

import com.longtailvideo.jwplayer.events.listeners.WindowOpenHandler;

/** Default {@link WindowOpenHandler}, holding the context it was created with. */
public final class ExternalLinkLauncher implements WindowOpenHandler {
    /**
     * Holds the context given to the constructor. The field is public and can be reassigned.
     */
    public Context context;

    public ExternalLinkLauncher(Context context) {
        this.context = context;
    }
    
}
