// Stand-in for the video player SDK (not served): the player skin (a stylesheet URL); the builder's b is that URL.
package com.longtailvideo.jwplayer.configuration;

public class SkinConfig {
    private final String url;

    SkinConfig(Builder builder) {
        this.url = builder.b;
    }

    public static class Builder {
        public String b;

        public Builder url(String url) {
            this.b = url;
            return this;
        }

        public SkinConfig build() {
            return new SkinConfig(this);
        }
    }
}
