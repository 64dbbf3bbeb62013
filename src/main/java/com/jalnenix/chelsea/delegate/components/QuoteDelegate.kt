/*
 * Binds a Quote to the quote layout by filling in its text, author name and author photo. The name
 * is hidden when there is no originator, and the photo is hidden when there is no image.
 */
package com.jalnenix.chelsea.delegate.components

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Quote

import kotlinx.android.synthetic.main.delegate_quote.*
import co.ix.chelsea.screens.common.ext.resources

class QuoteDelegate : SimpleDelegate<Quote>(R.layout.delegate_quote) {
    override fun onBindViewHolder(holder: ViewHolder, data: Quote) =
        holder.run {
            val quote = data
            quote_text.text = quote.text
            // With an image, the originator is shown through the quote_originator_format string;
            // without one, it is shown as is. In both cases a null originator becomes an empty
            // string.
            quote_author_name.text = when {
                quote.image != null -> this.resources
                    .getString(R.string.quote_originator_format, quote.originator ?: "")
                else -> quote.originator ?: ""
            }
            quote_author_photo.imageModelLoadingManager.load(quote.image)
            quote_author_name.visible = quote.originator != null
            quote_author_photo.visible = quote.image != null
            Unit
        }
}
