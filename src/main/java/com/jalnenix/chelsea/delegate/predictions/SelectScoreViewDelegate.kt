/*
 * Keeps the numeric score for one prediction question in the shared predictions holder and shows
 * it on a stepper view with increase and decrease buttons. Call setupMinMaxValues before binding,
 * because binding draws the stored score against those bounds at once. With the default bounds of
 * 0..0, only a score of 0 is drawn. Each tap moves the score by scoreStep, clamps it, redraws the
 * view and then stores it under the bound question number.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.transition.Fade
import androidx.transition.TransitionManager

import co.ix.chelsea.screens.common.ext.invisible
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchdaypredictor.SelectScoreView
import com.jalnenix.chelsea.screen.matchdaypredictor.SelectScoreViewState
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder

@Suppress("EXPERIMENTAL_API_USAGE")
class SelectScoreViewDelegate(
    val predictionsHolder: MatchDayPredictionsHolder,
    val scoreStep: Int
) {

    var selectScoreView: SelectScoreView? = null
    var questionNumber: Int? = null
    var minValue: Int = 0
    var maxValue: Int = 0

    fun setupMinMaxValues(minValue: Int, maxValue: Int) {
        this.minValue = minValue
        this.maxValue = maxValue
    }

    fun bindSelectScoreView(selectScoreView: SelectScoreView, questionNumber: Int) {
        this.selectScoreView = selectScoreView
        this.questionNumber = questionNumber

        // If there is no stored prediction for this question, getCurrentScore returns 0.
        updateSelectScoreView(selectScoreView, minValue, maxValue, getCurrentScore())

        // Each tap reads the score from the holder rather than from the view, so the holder holds
        // the true value between taps.
        selectScoreView.setOnIncreaseValue { setCurrentScore(getCurrentScore() + scoreStep) }
        selectScoreView.setOnDecreaseValue { setCurrentScore(getCurrentScore() - scoreStep) }
    }

    /**
     * Drops the bound view, so later value changes are stored but no longer shown.
     */
    fun unbindSelectScoreView() {
        selectScoreView = null
    }

    fun getCurrentScore(): Int =
        questionNumber?.let { predictionsHolder.userPredictions.get(it)?.prediction } ?: 0

    /**
     * Clamps the score into minValue..maxValue. For example, with bounds 0..10 a score of 11
     * becomes 10 and a score of -1 becomes 0.
     */
    fun setCurrentScore(score: Int) {
        val value = when {
            score >= maxValue -> maxValue
            score <= minValue -> minValue
            else -> score
        }
        updateSelectScoreView(selectScoreView, minValue, maxValue, value)

        // The score is stored only once a question number has been bound. Before that it is only
        // drawn.
        questionNumber?.let { predictionsHolder.set(it, value) }
    }

    fun updateSelectScoreView(selectScoreView: SelectScoreView?, minValue: Int, maxValue: Int, value: Int) {
        // A value outside the bounds leaves the view as it is, for example a stored score above a
        // newly lowered maximum.
        if (minValue > value || maxValue < value) {
            return
        }
        // maxValue is checked first, so when min and max are equal, the state is MAXIMUM.
        val state = when (value) {
            maxValue -> SelectScoreViewState.MAXIMUM
            minValue -> SelectScoreViewState.MINIMUM
            else -> SelectScoreViewState.DEFAULT
        }

        val stringValue = value.toString()

        selectScoreView?.run {
            val container: LinearLayout = containerView.findViewById(R.id.select_score_view_container)
            val transition = Fade().apply { setDuration(50) }
            // Fades the button visibility changes inside the container over 50 ms.
            TransitionManager.beginDelayedTransition(container, transition)

            when (state) {
                SelectScoreViewState.MINIMUM -> {
                    visible(containerView.findViewById<ImageView>(R.id.increase_score))
                    invisible(containerView.findViewById<ImageView>(R.id.decrease_score))
                    containerView.findViewById<TextView>(R.id.score).text = stringValue
                }
                SelectScoreViewState.DEFAULT -> {
                    visible(containerView.findViewById<ImageView>(R.id.increase_score))
                    visible(containerView.findViewById<ImageView>(R.id.decrease_score))
                    containerView.findViewById<TextView>(R.id.score).text = stringValue
                }
                // At the maximum, the increase button is hidden and the score is put into the
                // "maximum selected" string instead of being shown bare.
                SelectScoreViewState.MAXIMUM -> {
                    invisible(containerView.findViewById<ImageView>(R.id.increase_score))
                    visible(containerView.findViewById<ImageView>(R.id.decrease_score))
                    containerView.findViewById<TextView>(R.id.score).text = context.getString(
                        R.string.prediction_question_maximum_selected_value,
                        stringValue
                    )
                }
            }
        }
    }
}
