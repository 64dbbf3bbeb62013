package com.jalnenix.chelsea.screen.matchdaypredictor

/**
 * Decides which score buttons are enabled. DEFAULT covers any value between the bounds.
 */
enum class SelectScoreViewState {
    /**
     *  Indicates that buttons currently stands for minimum
     *  Decrease must be disabled
     */
    MINIMUM,
    /**
     *  Indicates that buttons currently stands for default (or any other if num is increased) values
     *  Both buttons must be enabled
     */
    DEFAULT,
    /**
     *  Indicates that buttons currently stands for maximum
     *  Increase must be disabled
     */
    MAXIMUM
}
