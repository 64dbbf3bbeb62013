/*
 * Binds a first-goal-time question to a circular seekbar whose angle maps linearly onto the item's
 * minimum to maximum range. The current value is read from the shared predictions holder, shown as
 * text and converted to an initial angle. Every later angle change is converted back and written
 * to the holder under the question number. The listener is attached on bind and cleared on
 * recycle.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder
import com.jalnenix.chelsea.view.circleseekbar.CircleSeekbarView
import com.jalnenix.chelsea.view.predictionsgame.PredictionsGameCutoutProcessor
import com.jalnenix.common.image.FrescoModelLoadingImageView
import kotlin.math.roundToInt
import co.ix.chelsea.screens.common.ext.resources

class FirstGoalTimeDelegate(val predictionsHolder: MatchDayPredictionsHolder) :
    PredictionsDelegate<FirstGoalTimeItem>(R.layout.delegate_first_goal_time) {

    /**
     * Values at or below the minimum show the minimum. Values at or above the maximum, and the
     * exact middle value, are formatted with the maximum-selected string resource.
     */
    fun itemToMinutes(item: FirstGoalTimeItem, value: Int, resources: Resources): String =
        when {
            value <= item.minValue -> item.minValue.toString()
            value >= item.maxValue -> resources.getString(
                R.string.prediction_question_maximum_selected_value,
                item.maxValue.toString()
            )
            value == item.middleValue -> resources.getString(
                R.string.prediction_question_maximum_selected_value,
                item.middleValue.toString()
            )
            else -> value.toString()
        }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: FirstGoalTimeItem) {
        val delegateItem = data

        val predictionOrNull = predictionsHolder.userPredictions[delegateItem.questionNumber]
        // A question with no stored prediction starts at 0.
        val progress = predictionOrNull?.prediction ?: 0

        holder.containerView
            .findViewById<TextView>(R.id.question_number_view)
            .text = delegateItem.questionNumber.toString()

        // Loads the background image, then finds the minutes label view
        holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.first_goal_background).imageModelLoadingManager
            .load(delegateItem.questionBackgroundImage)
        val minutesTextView = holder.containerView.findViewById<TextView>(R.id.minutes_label_text_view)
        // The plural is chosen from the value at bind time only, because the angle listener below
        // updates the time text but not this label.
        minutesTextView.text = holder.resources
            .getQuantityString(R.plurals.mins_label, progress)

        val timeTextView = holder.containerView.findViewById<TextView>(R.id.time_text_view)
        timeTextView.text = itemToMinutes(delegateItem, progress, holder.resources)

        val progrView = holder.containerView.findViewById<CircleSeekbarView>(R.id.progress_circular)
        // Maps the range onto 0 to 359.999 degrees. For example, with a minimum of 0, a maximum of
        // 90 and a progress of 45, the angle is about 180.
        val angle = (progress - delegateItem.minValue) * 359.999f / (delegateItem.maxValue - delegateItem.minValue)
        val angleDelegate = progrView.angleDelegate
        angleDelegate.ignoreCheckForFirstValue = true
        // The flag is set and the angle is reset to 0 before correct is called, so the correction
        // starts from this item's state. The listener invoked next is whichever one is attached at
        // that moment, because this item's own listener is set only below.
        angleDelegate.actualAngle = 0f
        val correctedAngle = angleDelegate.correct(angle)
        progrView.angleListener?.invoke(correctedAngle)
        progrView.invalidate()

        holder.containerView.findViewById<CircleSeekbarView>(R.id.progress_circular)
                .setAngleListener { angle ->
                    val newProgress = (angle / 359.999f * (delegateItem.maxValue - delegateItem.minValue)).roundToInt() + delegateItem.minValue
                    predictionsHolder.set(delegateItem.questionNumber, newProgress)

                    val view = holder.containerView.findViewById<TextView>(R.id.time_text_view)
                    view.text = itemToMinutes(delegateItem, newProgress, holder.resources)
                }

        // Stores the starting value even when it was only the default 0.
        predictionsHolder.set(delegateItem.questionNumber, progress)
    }

    /**
     * Removes the listener, which holds this item's question number, so a recycled view stops
     * writing to that question.
     */
    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        holder.containerView.findViewById<CircleSeekbarView>(R.id.progress_circular)
            .setAngleListener(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder {
        val backgroundImageView: FrescoModelLoadingImageView = view.findViewById(R.id.first_goal_background)
        // The cutout postprocessor is set once per created view, with grey at both top and bottom.
        backgroundImageView.postprocessor = PredictionsGameCutoutProcessor(context = view.context, topColor = R.color.mild_grey, bottomColor = R.color.mild_grey)
        return PredictionsViewHolder(view)
    }
}
