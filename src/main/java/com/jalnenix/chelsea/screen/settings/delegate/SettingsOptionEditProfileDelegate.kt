/*
 * Renders an edit-profile settings row whose label carries a warning icon while the profile is
 * unverified.
 */
package com.jalnenix.chelsea.screen.settings.delegate

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.settings.SettingsOption

import kotlinx.android.synthetic.main.delegate_settings_edit_profile_option.*
import co.ix.chelsea.screens.common.ext.context

class SettingsOptionEditProfileDelegate(private val onOptionClicked: (SettingsOption) -> Unit) : SimpleDelegate<EditProfileOptionData>(R.layout.delegate_settings_edit_profile_option) {
    override fun onBindViewHolder(holder: ViewHolder, item: EditProfileOptionData) {
        val vh = holder
        val editdata = item
        vh.settings_option_label.text = vh.context.getString(editdata.option.label)
        vh.itemView.setOnClickListener { onOptionClicked(editdata.option) }
        // A zero resource id means no drawable, so binding a verified item also removes an icon
        // left on a recycled view; the icon sits at the end of the text.
        val suffix = if(!editdata.isVerified) R.drawable.ic_profile_not_verified else 0
        vh.settings_option_label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, suffix, 0)
    }
}
