// Stand-in for the video player SDK (not served): the kind of a media file.
package com.longtailvideo.jwplayer.media.playlists;

public enum MediaType {
    HLS, DASH, MP4, WEBM, M4A, AAC, MP3, OGG
}
