// Stand-in for the video player SDK (not served): one playlist entry (media id, title, sources, captions); e is the media id.
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.captions.Caption;
import java.util.Collections;
import java.util.List;

public class PlaylistItem {
    public final String e;
    /**
     * Title, description, image and sources are stored but have no getters in this stub, unlike
     * the SDK's PlaylistItem, which offers getTitle, getDescription, getImage and getSources.
     */
    private final String title;
    private final String description;
    private final String image;
    private final List<MediaSource> sources;
    private final List<Caption> captions;

    PlaylistItem(Builder builder) {
        this.e = builder.mediaId;
        this.title = builder.title;
        this.description = builder.description;
        this.image = builder.image;
        this.sources = builder.sources == null ? Collections.<MediaSource>emptyList() : builder.sources;
        this.captions = builder.captions == null ? Collections.<Caption>emptyList() : builder.captions;
    }

    public String getMediaId() {
        return e;
    }

    public List<Caption> getCaptions() {
        return captions;
    }

    public static class Builder {
        private String title;
        private String description;
        private String image;
        private String mediaId;
        private List<MediaSource> sources;
        private List<Caption> captions;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder sources(List<MediaSource> sources) {
            this.sources = sources;
            return this;
        }

        public Builder captions(List<Caption> captions) {
            this.captions = captions;
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(this);
        }
    }
}
