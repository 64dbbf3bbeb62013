/*
 * Draws a divider row with a bottom line when underline is set, and with no background otherwise.
 */
package com.jalnenix.chelsea.delegate.components

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.Divider

class DividerDelegate : SimpleDelegate<Divider>(R.layout.delegate_divider) {
    override fun onBindViewHolder(holder: ViewHolder, data: Divider) {
        val divider = data
        if (divider.underline) {
            holder.itemView.setBackgroundResource(R.drawable.bottom_line)
        } else {
            // The background is cleared on purpose, because a recycled row may still have the
            // bottom line from an earlier item.
            holder.itemView.background = null
        }
    }
}
