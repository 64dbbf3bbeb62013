package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.holder

import android.view.View
import android.view.ViewGroup
import co.ix.chelsea.screens.common.ext.inflate
import kotlinx.android.extensions.LayoutContainer

/**
 * @param containerView view which is used as a container for other UI items
 * @param layoutId      layout resource inflated into the container view in place of its current children
 */
open class NextGameHeroViewHolder(final override val containerView: View, val layoutId: Int) : LayoutContainer {

    /**
     * A container that is not a ViewGroup is left as it is and nothing is inflated. Old children
     * are removed first so rebinding never stacks layouts.
     */
    init {
        with(containerView as? ViewGroup) {
            this?.run {
                removeAllViews()
                inflate(layoutId, true)
            }
        }
    }

}
