// Stand-in for the video player SDK (not served): the listener interfaces of player events.
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.BufferEvent;
import com.longtailvideo.jwplayer.events.CaptionsListEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaylistCompleteEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.SetupErrorEvent;
import com.longtailvideo.jwplayer.events.TimeEvent;

public interface VideoPlayerEvents {

    interface OnPlayListener {
        void onPlay(PlayEvent event);
    }

    interface OnPauseListener {
        void onPause(PauseEvent event);
    }

    /**
     * The stub player never calls onComplete, onBuffer, onError, onSetupError or
     * onPlaylistComplete; the real player calls them as media ends, waits or fails.
     */
    interface OnCompleteListener {
        void onComplete(CompleteEvent event);
    }

    interface OnBufferListener {
        void onBuffer(BufferEvent event);
    }

    interface OnErrorListener {
        void onError(ErrorEvent event);
    }

    interface OnReadyListener {
        void onReady(ReadyEvent event);
    }

    interface OnSetupErrorListener {
        void onSetupError(SetupErrorEvent event);
    }

    interface OnFullscreenListener {
        void onFullscreen(FullscreenEvent event);
    }

    interface OnControlBarVisibilityListener {
        void onControlBarVisibilityChanged(ControlBarVisibilityEvent event);
    }

    interface OnSeekListener {
        void onSeek(SeekEvent event);
    }

    interface OnSeekedListener {
        void onSeeked(SeekedEvent event);
    }

    /**
     * The stub calls this only after a seek, always with duration 0, unlike the real player, which
     * also sends updates during playback.
     */
    interface OnTimeListener {
        void onTime(TimeEvent event);
    }

    interface OnPlaylistItemListener {
        void onPlaylistItem(PlaylistItemEvent event);
    }

    interface OnPlaylistCompleteListener {
        void onPlaylistComplete(PlaylistCompleteEvent event);
    }

    interface OnCaptionsListListener {
        void onCaptionsList(CaptionsListEvent event);
    }
}
