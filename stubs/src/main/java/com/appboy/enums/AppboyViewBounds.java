// Stand-in for the Appboy/Braze SDK (not served): where an image is shown, for sizing it.
package com.appboy.enums;

public enum AppboyViewBounds {
    NO_BOUNDS,
    BASE_CARD_VIEW,
    NOTIFICATION_EXPANDED_IMAGE,
    IN_APP_MESSAGE_MODAL
}
