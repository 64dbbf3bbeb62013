/*
 * Stores seek bar changes made by the user in the predictions holder and reports every value to an
 * optional callback as formatted text.
 */
package com.jalnenix.chelsea.delegate.predictions

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder

abstract class PresenterSeekBarWithTextCallback constructor(predictionsHolder: MatchDayPredictionsHolder) :
    SeekBarDelegate(predictionsHolder) {

    var seekBarValueChangedCallback: ((String) -> Unit)? = null

    override fun onSeekBarValueChanged(fromUser: Boolean, value: Int) {
        // Only user moves are stored; the replay from bindSeekBar passes fromUser false, so the
        // saved answer is not rewritten.
        questionNumber?.let { if (fromUser) predictionsHolder[it] = value }

        seekBarValueChangedCallback?.invoke(getStringValue(value))
    }

    /**
     * With maxValue 10, values of 10 or more show as "10+".
     */
    open fun getStringValue(value: Int) = if (value >= maxValue) {
        "$maxValue+"
    } else {
        value.toString()
    }

    /**
     * Detaches the listener and clears all references; bindSeekBar must run again before further
     * use.
     */
    open fun unbind() {
        seekBar?.setOnSeekBarChangeListener(null)
        seekBar = null
        questionNumber = null
        seekBarValueChangedCallback = null
    }
}
