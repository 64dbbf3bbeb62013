/*
 * Provides a base for list delegates that inflate one layout and leave building the holder to a
 * subclass. Its holder can place its item view in a Dialog and can switch between a progress bar
 * and an ArcItemsView.
 */
package com.jalnenix.chelsea.delegate

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ViewSwitcher

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.inflate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.arcview.ArcItemsView
import com.jalnenix.common.data.adapter.delegate.RecyclerViewAdapterDelegate

import kotlinx.android.extensions.LayoutContainer

abstract class ArcItemsViewDelegate<T : Any, H : RecyclerView.ViewHolder>(@LayoutRes val layoutId: Int) : RecyclerViewAdapterDelegate<T, H>() {

    override fun onCreateViewHolder(parent: ViewGroup): H {
        val itemView = parent.inflate(layoutId, false)
        return onCreateViewHolder(parent, itemView)
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, itemView: View): H

    open class ViewHolder(itemView: View) : SimpleDelegate.ViewHolder(itemView), LayoutContainer {

        /**
         * Guards showInDialog so the same itemView is not put into a second dialog while one still
         * holds it.
         */
        open var isShown = false

        fun showInDialog(dialog: Dialog, onDismissAction: () -> Unit): Boolean {
            return if (!isShown) {
                isShown = true
                dialog.apply {
                    setContentView(itemView)
                    setOnDismissListener {
                        onDismissAction()
                        (itemView.parent as? ViewGroup)?.removeView(itemView)
                        isShown = false
                    }
                }
                dialog.show()
                // True means a dialog was shown; false means this holder is already showing one.
                true
            } else {
                false
            }
        }

        fun showLoading(show: Boolean) {
            with(containerView.findViewById<ViewSwitcher>(R.id.view_switcher)) {
                // The child is chosen by its index in the switcher, so both the progress bar and
                // the arc view must be direct children of view_switcher.
                displayedChild = if (show) indexOfChild(containerView.findViewById<ProgressBar>(R.id.progress_bar))
                else indexOfChild(containerView.findViewById<ArcItemsView>(R.id.arc_view))
            }
        }

    }
}
