package com.jalnenix.chelsea.ads

/**
 * AdsManager calls this when a container's banner finishes loading or fails.
 */
interface AdLoadingListener {
    fun onStateChanged(state: AdLoadingState)
}
