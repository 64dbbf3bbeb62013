/*
 * Shows a section heading in the settings list from a string resource id.
 */
package com.jalnenix.chelsea.screen.settings.delegate

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_settings_section_title.*

class SettingsSectionTitleDelegate : SimpleDelegate<SectionTitle>(R.layout.delegate_settings_section_title) {
    override fun onBindViewHolder(holder: ViewHolder, item: SectionTitle) {
        val vh = holder
        val sectionTitle = item
        // The Int overload of setText treats the value as a string resource id.
        vh.settings_section_title.setText(sectionTitle.title)
    }
}
