// Stand-in for the video player SDK (not served): one media file of a playlist item (file, type, label), and the
// media type named by a type string or by a file's extension.
package com.longtailvideo.jwplayer.media.playlists;

import java.util.Locale;

public class MediaSource {
    private final String file;
    private final MediaType type;
    private final String label;

    MediaSource(Builder builder) {
        this.file = builder.file;
        this.type = builder.type;
        this.label = builder.label;
    }

    /** The type named by a type string such as "HLS" or "MP4", or null when there is none of that name. */
    public static MediaType typeAsMediaType(String type) {
        if (type == null) {
            return null;
        }
        try {
            return MediaType.valueOf(type.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The type of a file by its extension (the URL's path, without query or fragment), or null when unknown. */
    public static MediaType parseTypeFromFile(String file) {
        if (file == null) {
            return null;
        }
        String path = file;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        switch (path.substring(dot + 1).toLowerCase(Locale.US)) {
            case "m3u8":
                return MediaType.HLS;
            case "mpd":
                return MediaType.DASH;
            case "mp4":
            case "m4v":
            case "mov":
                return MediaType.MP4;
            case "webm":
                return MediaType.WEBM;
            case "m4a":
                return MediaType.M4A;
            case "aac":
                return MediaType.AAC;
            case "mp3":
                return MediaType.MP3;
            case "ogg":
            case "oga":
                return MediaType.OGG;
            default:
                return null;
        }
    }

    public static class Builder {
        private String file;
        private MediaType type;
        private String label;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder type(MediaType type) {
            this.type = type;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public MediaSource build() {
            return new MediaSource(this);
        }
    }
}
