/*
 * Maps a SeekBar to one question in MatchDayPredictionsHolder, translating between the bar's
 * zero-based progress and the question's minValue..maxValue range. setupMinMaxValues must run
 * before bindSeekBar. bindSeekBar sizes the bar, restores any saved prediction and installs the
 * change listener. Subclasses decide what each change does.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.widget.SeekBar

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder
import com.jalnenix.chelsea.view.SimpleOnSeekBarChangeListener

abstract class SeekBarDelegate(val predictionsHolder: MatchDayPredictionsHolder) {

    var seekBar: SeekBar? = null
    var minValue = 0
    var maxValue = 0
    var questionNumber: Int? = null

    fun setupMinMaxValues(minValue: Int, maxValue: Int) {
        this.minValue = minValue
        this.maxValue = maxValue
    }

    fun bindSeekBar(seekBar: SeekBar, questionNumber: Int) {
        this.seekBar = seekBar
        this.questionNumber = questionNumber

        // Progress runs from 0 to max minus min; with min 2 and max 8 the bar has 6 steps.
        seekBar.max = maxValue - minValue

        predictionsHolder.userPredictions[questionNumber]?.prediction?.let {
            // A saved prediction of 5 with min 2 sets progress 3. The listener is attached only
            // afterwards, so the saved value is reported by the explicit call, with fromUser
            // false.
            val relativePrediction = it - minValue
            seekBar.progress = modifyValue(relativePrediction)
            onSeekBarValueChanged(false, it)
        }

        seekBar.setOnSeekBarChangeListener(object : SimpleOnSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Shifts progress back into the question's range and clamps it to
                // minValue..maxValue before modifyValue; progress 3 with min 2 gives 5.
                val relativeProgress = progress + minValue
                onSeekBarValueChanged(fromUser,
                    modifyValue(
                        minOf(maxValue, if (relativeProgress > minValue) relativeProgress else minValue)
                    )
                )
            }
        })
    }

    open fun modifyValue(value: Int) = value

    abstract fun onSeekBarValueChanged(fromUser: Boolean, value: Int)
}
