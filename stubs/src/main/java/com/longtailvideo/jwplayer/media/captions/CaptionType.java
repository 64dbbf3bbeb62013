// Stand-in for the video player SDK (not served): the kind of a text track.
package com.longtailvideo.jwplayer.media.captions;

public enum CaptionType {
    CAPTIONS, SUBTITLES, DESCRIPTIONS, CHAPTERS, METADATA, THUMBNAILS
}
