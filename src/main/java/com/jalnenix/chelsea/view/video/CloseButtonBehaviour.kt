package com.jalnenix.chelsea.view.video

/**
 * Behaviour for close button visibility
 *
 * @see CloseButtonHandler
 */
enum class CloseButtonBehaviour {
    /**
     * Button is visible only in fullscreen and when control bar is visible
     */
    NORMAL,
    /**
     * Button is visible only in inline mode
     */
    FORCE_INLINE_ONLY,
    /**
     * Button is never displayed
     */
    FORCE_HIDE
}
