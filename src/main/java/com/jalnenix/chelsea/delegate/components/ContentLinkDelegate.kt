/*
 * Shows a content link's title and a download button that passes that link to onClick.
 */
package com.jalnenix.chelsea.delegate.components

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.ContentLink
import kotlinx.android.synthetic.main.delegate_content_link.*

class ContentLinkDelegate(val onClick: (ContentLink) -> Unit) : SimpleDelegate<ContentLink>(R.layout.delegate_content_link) {

    override fun onBindViewHolder(holder: ViewHolder, data: ContentLink) {
        val contentLink = data
        holder.title.text = contentLink.title
        // The listener is replaced on every bind, so a recycled row reports the link it is showing
        // now.
        holder.download_button.setOnClickListener { onClick(contentLink) }
    }
}
