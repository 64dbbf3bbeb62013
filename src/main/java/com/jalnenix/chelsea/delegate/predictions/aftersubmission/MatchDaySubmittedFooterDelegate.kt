/*
 * Binds the footer row by wiring its follow button to the onFollowClicked callback; nothing in the
 * item is used.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import android.widget.FrameLayout
import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.delegate.SimpleDelegate

class MatchDaySubmittedFooterDelegate(
	val onFollowClicked: () -> Unit
) : SimpleDelegate<MatchDaySubmittedFooterDelegateItem>(R.layout.delegate_matchday_submitted_footer) {

	override fun onBindViewHolder(holder: ViewHolder, data: MatchDaySubmittedFooterDelegateItem) {
		val followButton: FrameLayout = holder.containerView.findViewById(R.id.delegate_match_day_submitted_follow_button)
		// Set on every bind, replacing the previous listener on a reused view.
		followButton.setOnClickListener { onFollowClicked() }
	}
}
