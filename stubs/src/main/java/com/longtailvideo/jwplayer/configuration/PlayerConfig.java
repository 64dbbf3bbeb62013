// Stand-in for the video player SDK (not served): a player setup. The builder's fields are what the app sets:
// d autostart, n the playlist, o the index of the item to start with, r the skin, u the ads, l a flag it sets (kept).
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerConfig {
    private final boolean autostart;
    private final List<PlaylistItem> playlist;
    private final int playlistIndex;
    private final SkinConfig skinConfig;
    private final AdvertisingBase advertising;
    private final boolean l;

    PlayerConfig(Builder builder) {
        this.autostart = builder.d;
        this.playlist = builder.n == null
                ? Collections.<PlaylistItem>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(builder.n));
        this.playlistIndex = builder.o;
        this.skinConfig = builder.r;
        this.advertising = builder.u;
        this.l = builder.l;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public int getPlaylistIndex() {
        return playlistIndex;
    }

    public AdvertisingBase getAdvertising() {
        return advertising;
    }

    public static class Builder {
        public boolean d;
        public List<PlaylistItem> n;
        public int o;
        public SkinConfig r;
        public AdvertisingBase u;
        public boolean l;

        public Builder skinConfig(SkinConfig skinConfig) {
            this.r = skinConfig;
            return this;
        }

        public Builder playlist(List<PlaylistItem> playlist) {
            this.n = playlist;
            return this;
        }

        public Builder advertising(AdvertisingBase advertising) {
            this.u = advertising;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
