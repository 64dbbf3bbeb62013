// Stand-in for the Cast framework (see CastContext): the media options, which the app leaves at their defaults.
package com.google.android.gms.cast.framework.media;

public final class CastMediaOptions {

    private CastMediaOptions() {
    }

    public static final class Builder {
        public CastMediaOptions build() {
            return new CastMediaOptions();
        }
    }
}
