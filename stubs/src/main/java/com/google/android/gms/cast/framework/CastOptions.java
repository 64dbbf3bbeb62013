// Stand-in for the Cast framework (see CastContext): the options that the app's provider sets. Only the receiver
// application is kept: reconnection and the media options have no device to act on here.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public final class CastOptions {

    private final String receiverApplicationId;

    private CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static final class Builder {
        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enabled) {
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
