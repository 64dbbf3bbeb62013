/*
 * Binds a settings option row: it shows the option's label, resolved from a string resource, and
 * passes that option to onOptionClicked when the row is tapped.
 */
package com.jalnenix.chelsea.screen.settings

import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.SimpleDelegate
import kotlinx.android.synthetic.main.delegate_settings_option.*
import co.ix.chelsea.screens.common.ext.context

class SettingsOptionDelegate(private val onOptionClicked: (SettingsOption) -> Unit) :
    SimpleDelegate(R.layout.delegate_settings_option) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        holder as ViewHolder
        data as SettingsOption
        with(holder.settings_option_label) {
            text = holder.context.getString(data.label)
        }
        with(holder) {
            // The click listener is replaced on every bind, so a recycled row reports the option
            // it was last bound to.
            itemView.setOnClickListener { onOptionClicked(data) }
        }
    }

}
