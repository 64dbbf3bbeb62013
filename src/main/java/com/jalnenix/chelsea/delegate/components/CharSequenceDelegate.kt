/*
 * Shows a CharSequence in a TextView that is the root of the row, with outer whitespace trimmed
 * and links made tappable.
 */
package com.jalnenix.chelsea.delegate.components

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R

class CharSequenceDelegate: SimpleDelegate<CharSequence>(R.layout.delegate_rich_text) {

    override fun onBindViewHolder(holder: ViewHolder, data: CharSequence) {
        val text = data
        val richText = holder.itemView as TextView
        richText.text = text.trim()
        // Without this movement method, the link spans in the text would not respond to taps.
        richText.movementMethod = LinkMovementMethod.getInstance()
    }
}
