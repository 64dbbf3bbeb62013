/*
 * Shows a comment the current user wrote inside a swipeable frame that adds edit and delete
 * buttons around the view of a wrapped CommentDelegate. onCreateViewHolder builds the inner
 * holder, puts it inside the container and links swipe events. onBindViewHolder binds the inner
 * holder first and then sets the buttons. suitFor accepts only items that the wrapped delegate
 * also accepts.
 */
package com.jalnenix.chelsea.delegate.comments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.BaseDelegate
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.daimajia.swipe.SwipeLayout
import com.jalnenix.chelsea.model.CommentWrapper
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import io.swagger.client.model.Comment

open class SelfCommentContainerDelegate(
    private val decoratedDelegate: CommentDelegate,
    private val onEditClick: (Comment) -> Unit,
    private val onRemoveClick: (Comment) -> Unit,
    private val itemManager: ChelseaSwipeItemManager
) : BaseDelegate<Any, RecyclerView.ViewHolder>(R.layout.delegate_self_comment_container) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        val h = holder as ViewHolder
        val item = data as CommentWrapper
        val comment = item.comment
        // The wrapped delegate fills the inner comment views, and this delegate then only adds the
        // edit and delete actions on top of them.
        decoratedDelegate.onBindViewHolder(h.subHolder, item)
        h.editButton.setOnClickListener { onEditClick(comment) }
        h.deleteButton.setOnClickListener { onRemoveClick(comment) }
        // While the item is deleting, a progress view takes the place of the delete button, so
        // that button cannot be tapped again for the same comment.
        if (item.isDeleting) {
            h.deleteProgress.visibility = View.VISIBLE
            h.deleteButton.visibility = View.GONE
        } else {
            h.deleteProgress.visibility = View.GONE
            h.deleteButton.visibility = View.VISIBLE
        }
    }

    class ViewHolder(itemView: View, val subHolder: SimpleDelegate.ViewHolder) : RecyclerView.ViewHolder(itemView) {
        val container: ViewGroup = itemView.findViewById(R.id.delegate_self_comment_container)
        val editButton: View = itemView.findViewById(R.id.delegate_self_comment_edit_button)
        val deleteButton: View = itemView.findViewById(R.id.delegate_self_comment_delete_button)
        val deleteProgress: View = itemView.findViewById(R.id.delegate_self_comment_delete_progress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemView: View): RecyclerView.ViewHolder {
        val container = itemView.findViewById<ViewGroup>(R.id.delegate_self_comment_container)
        // The inner view is created against the container and then added to it, so the comment
        // shows inside the swipeable frame.
        val subHolder = decoratedDelegate.onCreateViewHolder(container)
        container.addView(subHolder.itemView)
        // The cast needs the root of this layout to be a SwipeLayout, and it passes swipe events
        // on to the inner holder's listener.
        val swipeLayout = itemView as SwipeLayout
        swipeLayout.addSwipeListener(subHolder.getSwipeListener())
        // Each new holder sets this listener again on the shared wrapped delegate. Expanding a
        // comment closes every open swipe menu.
        decoratedDelegate.onExpandListener = { itemManager.closeAllItems(true) }

        return ViewHolder(itemView, subHolder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        // Recycling is forwarded so the wrapped delegate can release its inner holder.
        decoratedDelegate.onViewRecycled(holder.subHolder)
    }

    override fun suitFor(position: Int, data: Any): Boolean {
        // The cast runs only when the wrapped delegate has accepted the data, because && stops
        // early. Comparing with true makes a null isSelf count as another user's comment.
        return decoratedDelegate.suitFor(position, data) && (data as CommentWrapper).comment.author.isSelf == true
    }
}
