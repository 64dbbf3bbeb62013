/*
 * Base holder that empties the given container and inflates its layout into it at construction,
 * keeping the presenter and resolving strings through the container's context.
 */
package com.jalnenix.chelsea.screen.authorisation.viewholder

import android.view.View
import android.view.ViewGroup

import co.ix.chelsea.screens.common.ext.inflate

import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract

import kotlinx.android.extensions.LayoutContainer

open class AuthViewHolder(final override val containerView: View,
						  val layoutId: Int,
						  val presenter: AuthScreenContract.Presenter?
) : LayoutContainer {
	init {
		(containerView as? ViewGroup)?.apply {
			removeAllViews()
			inflate(layoutId, true)
		}
	}

	fun getString(res: Int): String = containerView.context.getString(res)
}
