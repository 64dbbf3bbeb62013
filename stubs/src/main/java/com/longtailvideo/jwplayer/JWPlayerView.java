// Stand-in for the video player SDK (not served): the player view, a plain FrameLayout that decodes and draws
// nothing. It keeps its PlayerConfig, playlist, state, position, fullscreen and controls flags; play, pause, stop,
// seek, fullscreen, controls and playlist changes update that state and call the registered listeners at once.
// Listeners are registered by key in the registries the app uses (t playback, I setup, u ads, x captions,
// J fullscreen, y control bar, E seek and time, A playlist) or through the add/remove methods; a_3 holds the
// playback controls and c_3 the control bar state (shown while the controls are on). After setup the ready,
// playlist item and captions events (and an autostart) follow on the main thread, or at once when play is called
// first. Its clock does not run, so the position moves only by seeking, and as no media plays, nothing completes
// or fails, and no ad of its setup's ad schedule plays.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.core.a.b.a;
import com.longtailvideo.jwplayer.core.a.b.d;
import com.longtailvideo.jwplayer.core.a.b.e;
import com.longtailvideo.jwplayer.core.a.b.f;
import com.longtailvideo.jwplayer.core.a.b.i;
import com.longtailvideo.jwplayer.core.a.b.j;
import com.longtailvideo.jwplayer.core.a.b.m;
import com.longtailvideo.jwplayer.core.a.b.n;
import com.longtailvideo.jwplayer.core.v;
import com.longtailvideo.jwplayer.core.w;
import com.longtailvideo.jwplayer.events.BeforePlayEvent;
import com.longtailvideo.jwplayer.events.CaptionsListEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class JWPlayerView extends FrameLayout {

    /** Listeners by event key, each once, called in the order they were added. */
    public static final class Listeners<K extends Enum<K>> {
        private final Map<K, List<Object>> byKey;

        Listeners(Class<K> keys) {
            byKey = new EnumMap<>(keys);
        }

        public void a(K key, Object listener) {
            List<Object> list = byKey.get(key);
            if (list == null) {
                list = new ArrayList<>();
                byKey.put(key, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        public void b(K key, Object listener) {
            List<Object> list = byKey.get(key);
            if (list != null) {
                list.remove(listener);
            }
        }

        @SuppressWarnings("unchecked")
        <L> List<L> of(K key) {
            List<Object> list = byKey.get(key);
            return list == null ? Collections.<L>emptyList() : (List<L>) new ArrayList<>(list);
        }
    }

    /** The playback controls: f() plays, g() pauses, a(seconds) seeks; o_2 holds the command channel. */
    public final class Controls {
        public final w o_2 = new w(new v(JWPlayerView.this::playlistItem));

        public void f() {
            play();
        }

        public void g() {
            pause();
        }

        public void a(double position) {
            seek(position);
        }
    }

    /** The control bar: r is true while it is shown. */
    public static final class ControlBar {
        public boolean r = true;
    }

    public final Listeners<i> t = new Listeners<>(i.class);
    public final Listeners<f> I = new Listeners<>(f.class);
    public final Listeners<a> u = new Listeners<>(a.class);
    public final Listeners<d> x = new Listeners<>(d.class);
    public final Listeners<m> J = new Listeners<>(m.class);
    public final Listeners<e> y = new Listeners<>(e.class);
    public final Listeners<n> E = new Listeners<>(n.class);
    public final Listeners<j> A = new Listeners<>(j.class);
    public final Controls a_3 = new Controls();
    public final ControlBar c_3 = new ControlBar();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable readyRunnable = this::ready;
    private boolean readyPending;

    private PlayerConfig config;
    private PlayerState state = PlayerState.IDLE;
    private int playlistIndex;
    private double position;
    private boolean fullscreen;
    private boolean backgroundAudio;
    private int currentCaptions;
    private FullscreenHandler fullscreenHandler;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JWPlayerView(Context context, PlayerConfig config) {
        super(context);
        setup(config);
    }

    /** Takes a new setup: playback stops and the ready events follow on the main thread. */
    public void setup(PlayerConfig config) {
        mainHandler.removeCallbacks(readyRunnable);
        this.config = config;
        state = PlayerState.IDLE;
        position = 0;
        currentCaptions = 0;
        List<PlaylistItem> playlist = getPlaylist();
        playlistIndex = playlist.isEmpty() ? 0 : Math.max(0, Math.min(config.getPlaylistIndex(), playlist.size() - 1));
        readyPending = !playlist.isEmpty();
        if (readyPending) {
            mainHandler.post(readyRunnable);
        }
    }

    private void ready() {
        readyPending = false;
        for (VideoPlayerEvents.OnReadyListener l : I.<VideoPlayerEvents.OnReadyListener>of(f.READY)) {
            l.onReady(new ReadyEvent());
        }
        loadItem();
        if (config.getAutostart() && state != PlayerState.PLAYING) {
            play();
        }
    }

    private void runPendingReady() {
        if (readyPending) {
            mainHandler.removeCallbacks(readyRunnable);
            ready();
        }
    }

    private void loadItem() {
        PlaylistItem item = getPlaylist().get(playlistIndex);
        for (VideoPlayerEvents.OnPlaylistItemListener l : A.<VideoPlayerEvents.OnPlaylistItemListener>of(j.PLAYLIST_ITEM)) {
            l.onPlaylistItem(new PlaylistItemEvent(item));
        }
        for (VideoPlayerEvents.OnCaptionsListListener l : x.<VideoPlayerEvents.OnCaptionsListListener>of(d.CAPTIONS_LIST)) {
            l.onCaptionsList(new CaptionsListEvent(item.getCaptions()));
        }
    }

    /** Loads playlist item index and plays it. */
    private void playlistItem(int index) {
        runPendingReady();
        if (index < 0 || index >= getPlaylist().size()) {
            return;
        }
        playlistIndex = index;
        position = 0;
        state = PlayerState.IDLE;
        loadItem();
        play();
    }

    public void play() {
        runPendingReady();
        if (config == null || getPlaylist().isEmpty() || state == PlayerState.PLAYING) {
            return;
        }
        PlayerState oldState = state;
        if (oldState == PlayerState.IDLE || oldState == PlayerState.COMPLETE) {
            for (AdvertisingEvents.OnBeforePlayListener l : u.<AdvertisingEvents.OnBeforePlayListener>of(a.BEFORE_PLAY)) {
                l.onBeforePlay(new BeforePlayEvent());
            }
        }
        state = PlayerState.PLAYING;
        for (VideoPlayerEvents.OnPlayListener l : t.<VideoPlayerEvents.OnPlayListener>of(i.PLAY)) {
            l.onPlay(new PlayEvent());
        }
    }

    public void pause() {
        if (state != PlayerState.PLAYING) {
            return;
        }
        state = PlayerState.PAUSED;
        for (VideoPlayerEvents.OnPauseListener l : t.<VideoPlayerEvents.OnPauseListener>of(i.PAUSE)) {
            l.onPause(new PauseEvent());
        }
    }

    public void stop() {
        state = PlayerState.IDLE;
        position = 0;
    }

    private void seek(double to) {
        if (config == null || getPlaylist().isEmpty()) {
            return;
        }
        for (VideoPlayerEvents.OnSeekListener l : E.<VideoPlayerEvents.OnSeekListener>of(n.SEEK)) {
            l.onSeek(new SeekEvent());
        }
        position = to;
        for (VideoPlayerEvents.OnSeekedListener l : E.<VideoPlayerEvents.OnSeekedListener>of(n.SEEKED)) {
            l.onSeeked(new SeekedEvent());
        }
        for (VideoPlayerEvents.OnTimeListener l : E.<VideoPlayerEvents.OnTimeListener>of(n.TIME)) {
            l.onTime(new TimeEvent(position, getDuration()));
        }
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public PlayerState getState() {
        return state;
    }

    /** The position in seconds. */
    public double getPosition() {
        return position;
    }

    /** The duration in seconds; 0, as nothing is decoded to tell it. */
    public double getDuration() {
        return 0;
    }

    public List<PlaylistItem> getPlaylist() {
        return config == null ? Collections.<PlaylistItem>emptyList() : config.getPlaylist();
    }

    public int getPlaylistIndex() {
        return playlistIndex;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        if (fullscreenHandler != null) {
            fullscreenHandler.onAllowRotationChanged(allowRotation);
        }
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        if (fullscreenHandler != null) {
            if (fullscreen) {
                fullscreenHandler.onFullscreenRequested();
            } else {
                fullscreenHandler.onFullscreenExitRequested();
            }
        }
        for (VideoPlayerEvents.OnFullscreenListener l : J.<VideoPlayerEvents.OnFullscreenListener>of(m.FULLSCREEN)) {
            l.onFullscreen(new FullscreenEvent(fullscreen));
        }
    }

    public void setFullscreenHandler(FullscreenHandler fullscreenHandler) {
        this.fullscreenHandler = fullscreenHandler;
    }

    /** Turns the controls on or off; the control bar shows with them. */
    public void setControls(boolean controls) {
        if (c_3.r == controls) {
            return;
        }
        c_3.r = controls;
        for (VideoPlayerEvents.OnControlBarVisibilityListener l
                : y.<VideoPlayerEvents.OnControlBarVisibilityListener>of(e.CONTROLBAR_VISIBILITY)) {
            l.onControlBarVisibilityChanged(new ControlBarVisibilityEvent(controls));
        }
    }

    public void setCurrentCaptions(int index) {
        currentCaptions = index;
    }

    /** With background audio on, onPause leaves playback running. */
    public void setBackgroundAudio(boolean backgroundAudio) {
        this.backgroundAudio = backgroundAudio;
    }

    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        t.a(i.PLAY, listener);
    }

    public void removeOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        t.b(i.PLAY, listener);
    }

    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        t.a(i.COMPLETE, listener);
    }

    public void removeOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        t.b(i.COMPLETE, listener);
    }

    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
        t.a(i.ERROR, listener);
    }

    public void addOnReadyListener(VideoPlayerEvents.OnReadyListener listener) {
        I.a(f.READY, listener);
    }

    public void addOnAdPlayListener(AdvertisingEvents.OnAdPlayListener listener) {
        u.a(a.AD_PLAY, listener);
    }

    public void removeOnAdPlayListener(AdvertisingEvents.OnAdPlayListener listener) {
        u.b(a.AD_PLAY, listener);
    }

    /** The host activity resumed. */
    public void onResume() {
        if (fullscreenHandler != null) {
            fullscreenHandler.onResume();
        }
    }

    /** The host activity paused: playback pauses unless background audio is on. */
    public void onPause() {
        if (fullscreenHandler != null) {
            fullscreenHandler.onPause();
        }
        if (!backgroundAudio) {
            pause();
        }
    }

    /** The host is going away: playback stops and nothing more is sent from the last setup. */
    public void onDestroy() {
        mainHandler.removeCallbacks(readyRunnable);
        readyPending = false;
        stop();
        if (fullscreenHandler != null) {
            fullscreenHandler.onDestroy();
        }
    }
}
