/*
 * Renders a settings option's label and forwards taps with that option to the callback.
 */
package com.jalnenix.chelsea.screen.settings.delegate

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.settings.SettingsOption

import kotlinx.android.synthetic.main.delegate_settings_option.*
import co.ix.chelsea.screens.common.ext.context

class SettingsOptionDelegate(private val onOptionClicked: (SettingsOption) -> Unit) : SimpleDelegate<SettingsOption>(R.layout.delegate_settings_option) {
    override fun onBindViewHolder(holder: ViewHolder, item: SettingsOption) {
        val vh = holder
        val option = item
        // The label is a string resource id, so it is resolved through the view's context.
        vh.settings_option_label.text = vh.context.getString(option.label)
        // Set on every bind so a recycled row reports the option it currently shows.
        vh.itemView.setOnClickListener { onOptionClicked(option) }
    }
}
