// Stand-in for the video player SDK (not served): one ad break (ad tag URL and offset such as "pre" or "post").
package com.longtailvideo.jwplayer.media.ads;

public class AdBreak {
    private final String tag;
    private final String offset;

    AdBreak(Builder builder) {
        this.tag = builder.tag;
        this.offset = builder.offset;
    }

    public String getTag() {
        return tag;
    }

    public String getOffset() {
        return offset;
    }

    public static class Builder {
        private String tag;
        private String offset;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder offset(String offset) {
            this.offset = offset;
            return this;
        }

        public AdBreak build() {
            return new AdBreak(this);
        }
    }
}
