/*
 * Binds one comment row: it fills in the author, a relative date, the like count and the text, and
 * it routes reply, like and options taps to the constructor callbacks. The text always starts
 * collapsed through showShortenComment. The show-more button appears only when a posted check
 * finds the text ellipsized. That button toggles between unlimited and collapsed lines and fires
 * onExpandListener on expand. getSwipeListener lets a swipe layout collapse expanded text as it
 * opens. Each bind sets every listener and the avatar size again, so nothing carries over from the
 * comment the row showed before.
 */
package com.jalnenix.chelsea.delegate.comments

import android.os.Build
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.emoji.text.EmojiCompat
import androidx.transition.TransitionManager
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.isEllipsized
import co.ix.chelsea.screens.common.ext.resources
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.jalnenix.chelsea.ext.getRelativeTimeSpanText
import com.jalnenix.chelsea.model.CommentWrapper
import io.swagger.client.model.Comment
import kotlinx.android.synthetic.main.delegate_comment.view.*
import java.util.Date

open class CommentDelegate(
        private val emojiCompat: EmojiCompat,
        private val onReplyClick: (Comment) -> Unit,
        private val onLikeClick: (Comment) -> Unit,
        private val onOptionsClick: (Comment) -> Unit
) : SimpleDelegate<CommentWrapper>(R.layout.delegate_comment) {

    /**
     * Invoked only when the show-more click expands a comment, never on collapse; null means
     * nothing is notified.
     */
    var onExpandListener: (() -> Unit)? = null

    /**
     * Position is ignored; any CommentWrapper is accepted.
     */
    override fun suitFor(position: Int, data: Any): Boolean = data is CommentWrapper

    override fun onBindViewHolder(holder: ViewHolder, data: CommentWrapper) {
        val comment = data.comment

        holder.containerView.delegate_comment_author_name.text = comment.author.name

        holder.containerView.delegate_comment_date.text = holder.context.getRelativeTimeSpanText(Date(comment.timestamp.time))

        holder.containerView.delegate_comment_author_logo.loadImage(comment.author.photo)
        // Tapping the avatar triggers the same options callback as the options button.
        holder.containerView.delegate_comment_author_logo.setOnClickListener { onOptionsClick(comment) }

        holder.containerView.delegate_comment_options_button.setOnClickListener { onOptionsClick(comment) }

        // The filled icon shows only when isLiked is exactly true, so both null and false show the
        // unfilled one; the zeros mean no top, right or bottom drawable.
        holder.containerView.delegate_comment_like_count.setCompoundDrawablesWithIntrinsicBounds(
                if (comment.isLiked == true) R.drawable.ic_comment_like_filled else R.drawable.ic_comment_like_unfilled, 0, 0, 0
        )
        // Zero likes leave the text empty so only the icon shows; for example, 3 likes shows "3".
        holder.containerView.delegate_comment_like_count.text = if (comment.likesCount > 0) comment.likesCount.toString() else ""
        holder.containerView.delegate_comment_like_count.setOnClickListener { onLikeClick(comment) }

        // Reply is hidden if this comment or its parent is deleted, but likes hide only for this
        // comment's own deletion. A reply under a deleted parent therefore keeps its likes but
        // loses Reply.
        holder.containerView.delegate_comment_reply_button.visible = comment.status != Comment.StatusEnum.DELETED && !data.isParentDeleted
        holder.containerView.delegate_comment_like_count.visible = comment.status != Comment.StatusEnum.DELETED
        holder.containerView.delegate_comment_reply_button.setOnClickListener { onReplyClick(comment) }

        // Collapse before setting the text so a row reused from an expanded comment starts
        // collapsed.
        holder.showShortenComment()

        // Below Android M, non-null text is passed through EmojiCompat; null text, or newer
        // versions, are set as is.
        holder.containerView.delegate_comment_content.text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && comment.text != null) {
            emojiCompat.process(comment.text)
        } else {
            comment.text
        }

        // Posted so that ellipsis is checked after the new text has been laid out, when the line
        // count is known.
        holder.containerView.delegate_comment_show_more.post {
            holder.containerView.delegate_comment_show_more.isVisible = holder.containerView.delegate_comment_content.isEllipsized()
        }
        holder.containerView.delegate_comment_show_more.setOnClickListener {
            (holder.itemView.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, null) }
            // Ellipsized text means the comment is collapsed, so it is expanded to unlimited
            // lines; otherwise it is already expanded and gets collapsed.
            if (holder.containerView.delegate_comment_content.isEllipsized()) {
                holder.containerView.delegate_comment_show_more.setText(R.string.video_details_show_less)
                holder.containerView.delegate_comment_show_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_show_less_blue, 0)
                holder.containerView.delegate_comment_content.maxLines = Integer.MAX_VALUE
                onExpandListener?.invoke()
            } else {
                holder.showShortenComment()
            }
        }

        val authorLogoLayoutParams = holder.containerView.delegate_comment_author_logo.layoutParams as ConstraintLayout.LayoutParams
        // Top-level comments (null or empty parentId) get the full-size avatar with no indent;
        // replies get the small avatar shifted by the reply offset.
        if (comment.parentId.isNullOrEmpty()) {
            authorLogoLayoutParams.height = holder.resources.getDimensionPixelSize(R.dimen.delegate_comment_author_logo_size)
            authorLogoLayoutParams.width = holder.resources.getDimensionPixelSize(R.dimen.delegate_comment_author_logo_size)
            authorLogoLayoutParams.marginStart = 0
        } else {
            authorLogoLayoutParams.height = holder.resources.getDimensionPixelSize(R.dimen.delegate_comment_author_logo_size_small)
            authorLogoLayoutParams.width = holder.resources.getDimensionPixelSize(R.dimen.delegate_comment_author_logo_size_small)
            authorLogoLayoutParams.marginStart = holder.resources.getDimensionPixelOffset(R.dimen.delegate_comment_reply_offset)
        }
        // Assigning the params back makes the view relayout with the new size and margin.
        holder.containerView.delegate_comment_author_logo.layoutParams = authorLogoLayoutParams
    }
}

/**
 * When a swipe starts opening, an expanded comment is collapsed. Expansion is recognised by a
 * visible show-more button together with maxLines equal to Integer.MAX_VALUE, the value the expand
 * click sets.
 */
fun SimpleDelegate.ViewHolder.getSwipeListener(): SimpleSwipeListener = object : SimpleSwipeListener() {

    override fun onStartOpen(layout: SwipeLayout?) {
        if (containerView.delegate_comment_show_more.visible && containerView.delegate_comment_content.maxLines == Integer.MAX_VALUE) {
            // Collapse content if it's expanded
            showShortenComment()
        }
    }
}

// Collapses the comment text and resets the show-more toggle
private fun SimpleDelegate.ViewHolder.showShortenComment() {
    containerView.delegate_comment_show_more.setText(R.string.video_details_show_more)
    containerView.delegate_comment_show_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_show_more_blue, 0)
    // Text longer than this resource line count ellipsizes, which is what makes the show-more
    // button appear.
    containerView.delegate_comment_content.maxLines = resources.getInteger(R.integer.delegate_comment_collapsed_max_lines)
}
