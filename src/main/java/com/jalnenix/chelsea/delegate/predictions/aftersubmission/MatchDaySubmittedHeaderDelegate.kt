/*
 * Header row whose layout is shown as inflated; binding sets nothing.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.delegate.SimpleDelegate

class MatchDaySubmittedHeaderDelegate : SimpleDelegate<MatchDaySubmittedHeaderDelegateItem>(R.layout.delegate_matchday_submitted_header) {

	/**
	 * The item holds nothing to bind.
	 */
	override fun onBindViewHolder(holder: ViewHolder, data: MatchDaySubmittedHeaderDelegateItem) {

	}
}
