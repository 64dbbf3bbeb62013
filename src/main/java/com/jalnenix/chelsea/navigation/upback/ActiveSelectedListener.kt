package com.jalnenix.chelsea.navigation.upback

/**
 * Listener for the event of a screen being revealed again after being hidden.
 */
interface ActiveSelectedListener {
    /**
     * Takes no arguments, so implementers must read any current state themselves.
     */
    fun onSelected()
}
