/*
 * Binds the sort selector row: it checks the radio button that matches the current CommentsSorting
 * and reports the user's new choice through onClick.
 */
package com.jalnenix.chelsea.delegate.comments

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.CommentsSorting
import kotlinx.android.synthetic.main.delegate_comments_sort_selector.view.*

class CommentsSortSelectorDelegate(
        val onClick: ((sorting: CommentsSorting) -> Unit)
) : SimpleDelegate<CommentsSorting>(R.layout.delegate_comments_sort_selector) {

    override fun onBindViewHolder(holder: ViewHolder, data: CommentsSorting) {
        val sortingType = data

        // The listener is removed before the programmatic check so that binding does not fire
        // onClick, and it is attached again afterwards.
        holder.containerView.sort_selector.setOnCheckedChangeListener(null)
        holder.containerView.sort_selector.check(
                when (sortingType) {
                    CommentsSorting.BEST -> R.id.sort_selector_best
                    CommentsSorting.LATEST -> R.id.sort_selector_latest
                    CommentsSorting.OLDEST -> R.id.sort_selector_oldest
                }
        )
        holder.containerView.sort_selector.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.sort_selector_best -> onClick(CommentsSorting.BEST)
                R.id.sort_selector_latest -> onClick(CommentsSorting.LATEST)
                R.id.sort_selector_oldest -> onClick(CommentsSorting.OLDEST)
            }
        }

    }
}
