/*
 * Binds a Riddle card by taking the WebView for this model from the pool's shared map, or creating
 * one, and making it the only child of the card's frame. It then fills in the relative time and
 * comment count. Because the map is keyed by model, a WebView and its loaded embed stay alive
 * across rebinds and recycled holders. The constructor flag chooses between the new and legacy
 * layouts.
 */
package com.jalnenix.chelsea.delegate

import android.view.ViewGroup
import android.webkit.WebView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.RiddleModel
import com.jalnenix.chelsea.screen.follow.RiddleViewPool
import com.jalnenix.chelsea.web.InterceptUrlWebViewClient

import kotlinx.android.synthetic.main.delegate_riddle.*
import co.ix.chelsea.screens.common.ext.updateByComments

/**
 * Delegate for Riddle widget
 */
class RiddleDelegate(
    private val riddleViewPool: RiddleViewPool,
    private val commentsClickListener: ((cardId: String?, adapterPosition: Int) -> Unit)?,
    private val interceptUrlWebViewClient: InterceptUrlWebViewClient,
    isNewLayout: Boolean
) : SimpleDelegate<RiddleModel>(if (isNewLayout) R.layout.delegate_riddle else R.layout.delegate_riddle_legacy) {
    override fun onBindViewHolder(holder: ViewHolder, data: RiddleModel) {
        val riddleMap = riddleViewPool.riddleMap

        // Web views are cached per model so the embed isn't reloaded on every bind
        val webView = riddleMap.getOrPut(data) {
            WebView(holder.itemView.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.setSupportZoom(false)
                webViewClient = this@RiddleDelegate.interceptUrlWebViewClient
                // The embed HTML is loaded with a fixed base URL, so relative links and scripts
                // inside it resolve against that origin. Its navigations go through the shared
                // intercepting client.
                loadDataWithBaseURL("https://riddle.com", data.embedCode, "text/html", null, null)
            }
        }

        val riddleFrame = holder.riddle_frame
        // The view is re-parented only when the frame does not already hold exactly this WebView.
        // It is detached from any previous holder first, because a view that still has a parent
        // cannot be added elsewhere.
        if (riddleFrame.childCount != 1 || holder.riddle_frame.getChildAt(0) != webView) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            holder.riddle_frame.removeAllViews()
            holder.riddle_frame.addView(webView)
        }

        // The text is only written when a date exists, so a recycled holder may keep stale text.
        // That text is hidden by the visibility line below.
        data.relativeDate?.let {
            holder.riddle_time.text = it
        }
        holder.riddle_comments_count.updateByComments(data.comments?.commentsCount, true) {
                // The adapter position is read when the click happens, not at bind time.
                commentsClickListener?.invoke(data.cardId, holder.adapterPosition)
            }
        holder.riddle_time.visible = data.relativeDate != null
    }
}
