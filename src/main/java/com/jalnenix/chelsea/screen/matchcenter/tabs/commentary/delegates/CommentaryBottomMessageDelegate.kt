/*
 * Creates the commentary list's bottom message row, with fixed text and a button that runs the
 * supplied callback. While the row is attached, it listens to the parent's layout changes. It
 * stretches to fill the height the other rows leave, never going below a minimum.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.delegates

import android.view.View
import android.view.ViewGroup
import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import kotlinx.android.synthetic.main.delegate_commentary_bottom_message.*

class CommentaryBottomMessageDelegate(
        private val announcementDelegateHeight: Int,
        private val bottomMessageMinHeight: Int,
        private val onButtonClick: () -> Unit
) : SmartDelegate<CommentaryBottomMessage>(R.layout.delegate_commentary_bottom_message) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder: ViewHolder = super.onCreateViewHolder(parent)
                .also {
                    // calculating proper height
                    val layoutListener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // bottom - top is the parent's own height, and every other child is
                            // counted at announcement height. Example: a parent of 1000 with
                            // announcements of 200 and 3 children gives 1000 - 400 = 600. If that
                            // is not above the minimum, the minimum is used.
                            val height = (bottom - top - announcementDelegateHeight * (parent.childCount - 1))
                                    .takeIf { it > bottomMessageMinHeight } ?: bottomMessageMinHeight
                            it.itemView.layoutParams.height = height
                            it.itemView.requestLayout()
                        }
                    }
                    // The listener is added on attach and removed on detach, so a detached row
                    // stops resizing and the parent no longer holds the listener.
                    it.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            parent.addOnLayoutChangeListener(layoutListener)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            parent.removeOnLayoutChangeListener(layoutListener)
                        }
                    })
                }
        holder.chat_bottom_item_text.setText(R.string.commentary_no_content_text)
        holder.chat_bottom_item_button.setText(R.string.commentary_no_content_cta)
        holder.chat_bottom_item_button.setOnClickListener { onButtonClick() }
        return holder
    }

}
