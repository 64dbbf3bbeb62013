/*
 * Callback contract for receiving the remaining countdown time in seconds.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.holder

interface OnTimerChangedListener {

    fun onTimeChanged(seconds: Long)

}
