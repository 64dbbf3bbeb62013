/*
 * Extends LockHeaderController for the editorial chat app bar and looks up its collapsing layout,
 * hero containers, two chevrons and a spacer from that bar. It refreshes chevron visibility from
 * the inherited scrim state on every scrim change. After changing chevronEnabled, callers must
 * call updateChevronDownVisibility themselves.
 */
package com.jalnenix.chelsea.screen.editorialchat

import android.view.View
import android.widget.ImageButton
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout

import com.chelseafc.the5thstand.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jalnenix.chelsea.screen.matchcenter.LockHeaderController

class EditorialChatHeaderController(
        appBar: AppBarLayout,
        offsetCallback: (Int) -> Unit
) : LockHeaderController(appBar, offsetCallback) {

    public override val collapsingLayout: CollapsingToolbarLayout =
            appBar.findViewById(R.id.collapsing_layout)

    val expandedHeroLayout: ConstraintLayout = appBar.findViewById(R.id.expanded_layout)
    val collapsedContainer: ConstraintLayout = appBar.findViewById(R.id.collapsed_container)
    val chevronDown: ImageButton = appBar.findViewById(R.id.chat_hero_chevron_down)
    val chevronUp: ImageButton = appBar.findViewById(R.id.chat_hero_chevron_up)
    val chevronStub: Space = appBar.findViewById(R.id.chat_chevron_stub)

    override fun onScrimChanged(visible: Boolean) {
        updateChevronDownVisibility()
    }

    var chevronEnabled = true

    fun updateChevronDownVisibility() {
        // With the scrim shown and the chevron enabled, down is VISIBLE and up is INVISIBLE, so up
        // keeps its space. In every other case down is GONE and up is VISIBLE.
        chevronDown.visibility = if (scrimVisible && chevronEnabled) View.VISIBLE else View.GONE
        chevronUp.visibility = if (scrimVisible && chevronEnabled) View.INVISIBLE else View.VISIBLE
    }
}
