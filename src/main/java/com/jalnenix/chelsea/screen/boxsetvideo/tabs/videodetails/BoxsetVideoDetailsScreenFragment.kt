/*
 * Renders the selected boxset video's details as the presenter pushes them: title, description, a
 * relative posted-on time, a formatted duration, the comment count and a comments floating button.
 * The count and the button both call the presenter's onCommentsClicked, passing whether the tap
 * came from the button. Every setter looks its views up through requireView(), so it may only run
 * while the fragment's view exists.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.videodetails

import android.view.View
import android.widget.TextView

import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment

import com.chelseafc.the5thstand.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalnenix.chelsea.ext.getRelativeTimeSpanText
import com.jalnenix.chelsea.model.VideoItem

import java.util.Locale
import java.util.concurrent.TimeUnit
import co.ix.chelsea.screens.common.ext.updateByComments
import co.ix.chelsea.screens.common.showTextIfHas

class BoxsetVideoDetailsScreenFragment : BaseScreenFragment<BoxsetVideoDetailsScreenPresenter>(),
    BoxsetVideoDetailsScreenContract.View {

    override val contentLayout: Int = R.layout.screen_boxset_video_details

    override fun setVideo(card: VideoItem, showPublishDate: Boolean) {
        requireView().findViewById<TextView>(R.id.card_title).showTextIfHas(card.title)
        requireView().findViewById<TextView>(R.id.card_description).showTextIfHas(card.description)

        val date = card.date
        // The label is set to null rather than hidden when the date is turned off or missing.
        requireView().findViewById<TextView>(R.id.posted_on_label).text = if (showPublishDate && date != null) {
            getString(
                R.string.video_details_posted_on_format,
                context?.getRelativeTimeSpanText(date)
            )
        } else {
            null
        }

        val timeString = card.duration?.let { duration ->
            val durationInMilliseconds = duration.toInt()
            // The duration is read as milliseconds: 125000 gives 2 minutes, and 125 seconds minus
            // 120 leaves 5 seconds for the two-digit seconds part.
            val durationInMinutes = TimeUnit.MILLISECONDS.toMinutes(durationInMilliseconds.toLong())
            val seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMilliseconds.toLong()) -
                TimeUnit.MINUTES.toSeconds(durationInMinutes)

            val secondsStringDigits =
                String.format(Locale.getDefault(), getString(R.string.number_format_two_digits), seconds)

            val duration = getString(
                R.string.video_duration_format,
                durationInMinutes.toString(),
                secondsStringDigits
            )

            getString(
                R.string.video_details_duration_format,
                duration
            )
        }

        requireView().findViewById<TextView>(R.id.card_time_label).showTextIfHas(timeString)
    }

    override fun setCommentsInfo(commentsCount: Int?, showDash: Boolean) {
        val commentCountTextView = requireView().findViewById<TextView>(R.id.card_comment_count)
        commentCountTextView.updateByComments(commentsCount, showDash) {
            // false marks the tap as coming from the count, not the floating button.
            screenPresenter?.onCommentsClicked(false)
        }
    }

    override fun showCommentsFab(show: Boolean) {
        requireView().findViewById<View>(R.id.fab_background).visible = show
        requireView().findViewById<FloatingActionButton>(R.id.comments_fab).apply {
            visible = show
            // The listener is only attached when shown; hiding the button leaves any earlier
            // listener in place.
            if (show) {
                setOnClickListener { screenPresenter?.onCommentsClicked(true) }
            }
        }
    }
}
