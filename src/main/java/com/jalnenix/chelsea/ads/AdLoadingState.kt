package com.jalnenix.chelsea.ads

/**
 * A container stays NEW until its load attempt ends as LOADED or FAILED.
 */
enum class AdLoadingState {
    NEW,
    LOADED,
    FAILED
}
