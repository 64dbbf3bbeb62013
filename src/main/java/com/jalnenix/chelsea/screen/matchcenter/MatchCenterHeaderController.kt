/*
 * Binds the match-centre app bar's views by id and, when the scrim changes, swaps the title for
 * the header container.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class MatchCenterHeaderController(appBar: AppBarLayout, offsetCallback: (verticalOffset: Int) -> Unit) : LockHeaderController(appBar, offsetCallback) {
	/**
	 * Exposed publicly so that the scrim test in LockHeaderController reads this layout's height
	 * and trigger.
	 */
	public override val collapsingLayout: CollapsingToolbarLayout = appBar.findViewById(R.id.collapsing_layout)
	val toolbar: Toolbar = appBar.findViewById(R.id.toolbar)
	val headerTitle: TextView = appBar.findViewById(R.id.match_center_title)
	val headerContainer: FrameLayout = appBar.findViewById(R.id.header_container)
	val scoreboardContainer: ConstraintLayout = appBar.findViewById(R.id.scoreboard_container)

	/**
	 * When the scrim is visible, the header container shows and the title hides, and the reverse
	 * otherwise, so exactly one of them is shown.
	 */
	override fun onScrimChanged(visible: Boolean) {
		headerTitle.visible = !visible
		headerContainer.visible = visible
	}
}
