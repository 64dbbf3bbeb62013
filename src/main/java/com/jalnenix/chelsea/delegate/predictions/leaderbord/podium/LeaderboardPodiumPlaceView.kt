/*
 * Custom view for one podium place. It reads a size attribute from XML, inflates the small or
 * large place layout into itself, and looks up its child views once. setPlaceInfo then fills those
 * children from a LeaderboardPodiumPlaceInfo. setOptionsClickAction stores one lambda that the
 * name, options and photo clicks all call. The listeners are attached in init but read the stored
 * lambda only at click time, so the action can be set or replaced after inflation.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord.podium

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.ext.toFormattedString
import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView
import kotlinx.android.extensions.LayoutContainer
import com.jalnenix.chelsea.model.getShortenFullName

class LeaderboardPodiumPlaceView(context : Context, attrs : AttributeSet?)
	: ConstraintLayout(context, attrs, 0), LayoutContainer {
	/**
	 * Starts as SMALL and is overwritten in init before the layout is chosen. A missing attribute
	 * reads as 0, which is also SMALL.
	 */
	private var selectedSize : Size = Size.SMALL
	override val containerView : View
	/**
	 * Children are nullable because findViewById returns null when the inflated layout lacks an
	 * id, and every later use skips a missing view.
	 */
	private var currentPlayerFrame : ImageView? = null
	private var playerImage : FrescoModelLoadingImageView? = null
	private var placeNumber : TextView? = null
	private var playerName : TextView? = null
	private var points : TextView? = null
	private var options : ImageView? = null
	private var onOptionsClickAction : (() -> Unit)? = null

	enum class Size{
		SMALL,
		LARGE
	}

	init {
		context.obtainStyledAttributes(attrs, com.jalnenix.chelsea.R.styleable.LeaderboardPodiumPlaceView, 0, 0).apply {
			try {
				val pickedIndex = getInteger(com.jalnenix.chelsea.R.styleable.LeaderboardPodiumPlaceView_size, 0)
				// The attribute value is used as an index into Size, so 0 gives SMALL and 1 gives
				// LARGE; the XML values must follow the enum's declaration order.
				selectedSize = Size.values()[pickedIndex]
			} finally {
				// recycle sits in finally so the TypedArray is released even if the lookup throws.
				recycle()
			}
		}
		val layoutRes = when (selectedSize) {
			Size.SMALL -> R.layout.leaderboard_place_small_view
			Size.LARGE -> R.layout.leaderboard_place_large_view
		}
		// With this as root, inflate attaches the layout to this view and returns the root, so
		// containerView is this view itself.
		containerView = inflate(context, layoutRes, this)
		currentPlayerFrame = containerView.findViewById(R.id.leaderboard_podium_current_user_frame)
		playerImage = containerView.findViewById(R.id.leaderboard_podium_place_player_image)
		placeNumber = containerView.findViewById(R.id.leaderboard_podium_place_number)
		playerName = containerView.findViewById(R.id.leaderboard_podium_place_name)
		points = containerView.findViewById(R.id.leaderboard_podium_place_points)
		options = containerView.findViewById(R.id.leaderboard_podium_options)
		playerName?.setOnClickListener { onOptionsClickAction?.invoke() }
		options?.setOnClickListener { onOptionsClickAction?.invoke() }
		playerImage?.setOnClickListener { onOptionsClickAction?.invoke() }
	}

	fun setPlaceInfo(placeInfo : LeaderboardPodiumPlaceInfo) {
		currentPlayerFrame?.visible = placeInfo.isCurrentPlayer
		playerImage?.let { it.imageModelLoadingManager.load(placeInfo.participantInfo.photo) }
		// A tied position goes through the same-place format string; an untied one shows as the
		// bare number, e.g. position 2 shows "2".
		placeNumber?.text = when (placeInfo.participantInfo.hasTie) {
			true -> resources.getString(R.string.leaderboard_same_place_format, placeInfo.participantInfo.position.toString())
			else -> placeInfo.participantInfo.position.toString()
		}
		playerName?.text = placeInfo.participantInfo.getShortenFullName(resources)
		// The raw score picks the plural form, and its formatted text fills the string's argument.
		points?.text = resources.getQuantityString(R.plurals.points_label_android, placeInfo.participantInfo.score, placeInfo.participantInfo.score.toFormattedString())
	}

	fun setOptionsClickAction(action :() -> Unit) {
		onOptionsClickAction = action
	}
}
