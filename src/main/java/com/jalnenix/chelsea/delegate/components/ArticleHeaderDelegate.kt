/*
 * Binds an ArticleHeader to the header layout. It sets the title, an author name built from the
 * author's parts, a comment counter whose tap calls onCommentsClicked with false, and a relative
 * time for the date.
 */
package com.jalnenix.chelsea.delegate.components

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import com.jalnenix.chelsea.model.ArticleHeader
import kotlinx.android.synthetic.main.delegate_article_header.*
import co.ix.chelsea.screens.common.ext.updateByComments
import co.ix.chelsea.screens.common.showTextIfHas

class ArticleHeaderDelegate(
    private val onCommentsClicked: (Boolean) -> Unit
) : SimpleDelegate<ArticleHeader>(com.chelseafc.the5thstand.R.layout.delegate_article_header) {

    override fun onBindViewHolder(holder: ViewHolder, data: ArticleHeader) {
        val header = data
        holder.article_title.text = header.title
        // With a last name, the two names are joined by a space, so Ann and Lee give "Ann Lee".
        // Without one, the first name is used alone. A null author gives null.
        val articleAuthor = header.author?.let {
            if (it.lastName != null) {
                "${it.firstName} ${it.lastName}" ?: it.firstName
            } else {
                it.firstName
            }
        }

        holder.article_subtitle.showTextIfHas(articleAuthor)
        // The "by" label is hidden when there is no usable name, so no empty byline appears.
        holder.article_by.visible = !(articleAuthor.isNullOrBlank())
        holder.card_comment_count.updateByComments(header.commentsCount, true) {
            onCommentsClicked(false)
        }
        // When there is no date, the time view is not touched.
        header.date?.let {
            val date = holder.card_time
            date?.setRelativeTimeSpanText(it)
        }
    }
}
