// Stand-in for the video player SDK (not served): one text track of a playlist item; d is its label.
package com.longtailvideo.jwplayer.media.captions;

public class Caption {
    private final String file;
    private final CaptionType kind;
    public final String d;
    private final Boolean isDefault;

    public Caption(String file, CaptionType kind, String label, Boolean isDefault) {
        this.file = file;
        this.kind = kind;
        this.d = label;
        this.isDefault = isDefault;
    }
}
