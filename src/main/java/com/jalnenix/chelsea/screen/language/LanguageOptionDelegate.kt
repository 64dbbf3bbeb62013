/*
 * Binds a LanguageSettingOption to a language_option row: it sets the title and subtitle, marks
 * the row selected and sends clicks to the given listener. The option last bound to the row is
 * kept in the view tag, so the row can skip work when it is rebound.
 */
package com.jalnenix.chelsea.screen.language

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.language_option.*

class LanguageOptionDelegate(val languageClickListener: (LanguageSettingOption) -> Unit) : SimpleDelegate<LanguageSettingOption>(R.layout.language_option) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: LanguageSettingOption) {
        holder.apply {
            val tag = itemView.tag

            val optionTag = tag as? LanguageSettingOption
            // Data-class equality means an identical option needs no view updates. If only the
            // selection changed for the same locale, the cheaper branch below runs.
            if (optionTag != data) {
                // Same language with only the selection changed: no need to rebind the texts
                if (optionTag != null && optionTag.locale == data.locale && itemView.isSelected != data.isSelected) {
                    itemView.isSelected = data.isSelected
                } else {
                    language_option_title.text = data.title
                    language_option_subtitle.text = data.subtitle
                    itemView.isSelected = data.isSelected
                }
            }

            // Reset on every bind so that the click reports the option shown now, not a recycled
            // row's old one.
            itemView.setOnClickListener { languageClickListener(data) }

            itemView.tag = data
        }
    }
}
