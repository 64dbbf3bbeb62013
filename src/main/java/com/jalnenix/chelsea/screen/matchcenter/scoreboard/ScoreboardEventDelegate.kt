/*
 * Extends the common scoreboard binding with per-team lists of match events. Each bind runs the
 * base binding first, then empties the home and away event containers. It then adds one horizontal
 * row per filtered event, built from an icon and a text view. Home rows put the icon first, and
 * away rows mirror that with the text first. Layout params are built once in the constructor and
 * reused for every row.
 */
package com.jalnenix.chelsea.screen.matchcenter.scoreboard

import android.content.res.Resources
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.widget.TextViewCompat
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.ScoreboardEvent
import com.jalnenix.chelsea.screen.matchcenter.MatchSummaryWrapper
import co.ix.chelsea.screens.common.ext.context
import com.jalnenix.chelsea.model.buildEventsString

abstract class ScoreboardEventDelegate(
	resources: Resources,
	@LayoutRes layoutId: Int,
	onCollapseClicked: (() -> Unit)?
) : ScoreboardDelegate(layoutId, onCollapseClicked) {
	/**
	 * Pixel width read once from resources and applied to both the attendance label and the
	 * attendance value on every bind.
	 */
	@JvmField val attendanceWidth = resources.getDimensionPixelOffset(R.dimen.delegate_scoreboard_event_attendance_width)

	/**
	 * All five are set in init before any bind, and the same objects are passed to every row
	 * created.
	 */
	lateinit var eventRowLayoutParams: LinearLayout.LayoutParams
	lateinit var homeEventIconLayoutParams: LinearLayout.LayoutParams
	lateinit var awayEventIconLayoutParams: LinearLayout.LayoutParams
	lateinit var homeEventTextLayoutParams: LinearLayout.LayoutParams
	lateinit var awayEventTextLayoutParams: LinearLayout.LayoutParams

	init {
		eventRowLayoutParams = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			val verticalMargin = resources.getDimensionPixelOffset(R.dimen.delegate_scoreboard_event_row_vertical_margin)
			setMargins(0, verticalMargin, 0, verticalMargin)
		}

		homeEventIconLayoutParams = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			// Home rows show the icon before the text, so the gap goes on the icon's right side.
			setMargins(
				0,
				0,
				resources.getDimensionPixelOffset(R.dimen.delegate_scoreboard_event_row_icon_side_margin),
				0
			)
		}

		awayEventIconLayoutParams = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			// Away rows show the icon after the text, so the same gap goes on the icon's left side
			// instead.
			setMargins(
				resources.getDimensionPixelOffset(R.dimen.delegate_scoreboard_event_row_icon_side_margin),
				0,
				0,
				0
			)
		}

		homeEventTextLayoutParams = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			gravity = Gravity.CENTER_VERTICAL
		}

		// Zero width with weight 1 makes the away text take all the space the icon leaves, which
		// pushes the icon to the row's end.
		awayEventTextLayoutParams = LinearLayout.LayoutParams(
			0,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			weight = 1.0f
			gravity = Gravity.CENTER_VERTICAL
		}
	}

	/**
	 * Sets the drawable for the event's kind and returns the same view, so the call can feed
	 * addView directly.
	 */
	fun initEventIcon(icon: ImageView, event: ScoreboardEvent): ImageView {
		// icon chosen by the position of the event kind in MatchEvent.KindEnum
		@DrawableRes val eventIcon = when (event.playerEvent?.second?.first?.ordinal) {
			// Ordinals 0 to 2 all share the goal icon.
			0, 1, 2 -> R.drawable.ic_scoreboard_common_event_goal
			3 -> R.drawable.ic_scoreboard_common_event_yellow_card
			4 -> R.drawable.ic_scoreboard_common_event_red_card
			5 -> R.drawable.ic_scoreboard_common_event_second_yellow_card
			else -> null
		}
		// A missing player event or an unmapped ordinal yields null, which leaves the freshly
		// created view with no image.
		eventIcon?.let(icon::setImageResource)
		return icon
	}

	@Suppress("MagicNumber")
	fun initEventTextView(textView: TextView, event: ScoreboardEvent, textGravity: Int): TextView {
		val context = textView.context
		val playerString = event.playerEvent?.run {
			val player = first
			val events = second.second
			// knownName is preferred; lastName is used only when knownName is null.
			return@run context.resources.getString(
				R.string.scoreboard_event_string_format,
				player.knownName ?: player.lastName,
				events.buildEventsString(context.resources)
			)
		}
		// Without a player event the text is empty, but the row is still added.
		textView.text = playerString ?: ""
		TextViewCompat.setTextAppearance(textView, R.style.OnLightBodySmallRegularL)
		textView.gravity = textGravity

		return textView
	}

	override fun onBindViewHolder(holder: ViewHolder, data: MatchSummaryWrapper) {
		// The base binding runs first, so names, logos, the collapse click and attendance are set
		// before the event rows.
		super.onBindViewHolder(holder, data)

		holder.containerView.run {

			// this block delete previous event rows from previous data
			if (findViewById<LinearLayout>(R.id.scoreboard_common_home_team_events).childCount > 0) {
				// Rows below are only ever appended, so without this clearing a rebind of the same
				// view would stack the old events under the new ones.
				findViewById<LinearLayout>(R.id.scoreboard_common_home_team_events).removeAllViews()
			}

			if (findViewById<LinearLayout>(R.id.scoreboard_common_away_team_events).childCount > 0) {
				findViewById<LinearLayout>(R.id.scoreboard_common_away_team_events).removeAllViews()
			}

			// this block creates event rows from current data
			data.summary.scoreboardHomeEventsFiltered.forEach { event ->
				val context = holder.context

				LinearLayout(context).apply {
					layoutParams = eventRowLayoutParams
					orientation = LinearLayout.HORIZONTAL
					addView(initEventIcon(ImageView(context), event), homeEventIconLayoutParams)
					addView(initEventTextView(TextView(context), event, Gravity.START), homeEventTextLayoutParams)
				}.let { eventRow ->
					findViewById<LinearLayout>(R.id.scoreboard_common_home_team_events).addView(eventRow)
				}
			}

			data.summary.scoreboardAwayEventsFiltered.forEach { event ->
				val context = holder.context

				LinearLayout(context).apply {
					layoutParams = eventRowLayoutParams
					orientation = LinearLayout.HORIZONTAL
					// Away rows place the text, aligned to the end, before the icon.
					addView(initEventTextView(TextView(context), event, Gravity.END), awayEventTextLayoutParams)
					addView(initEventIcon(ImageView(context), event), awayEventIconLayoutParams)
				}.let { eventRow ->
					findViewById<LinearLayout>(R.id.scoreboard_common_away_team_events).addView(eventRow)
				}
			}

			// Both attendance views get the width computed in the constructor, which overrides the
			// width declared in the layout file.
			findViewById<TextView>(R.id.scoreboard_common_attendance_label).layoutParams.run { width = attendanceWidth }
			findViewById<TextView>(R.id.scoreboard_common_attendance_value).layoutParams.run { width = attendanceWidth }
		}
	}

}
