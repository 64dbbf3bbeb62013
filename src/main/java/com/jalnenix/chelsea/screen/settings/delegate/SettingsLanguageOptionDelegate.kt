/*
 * Shows the current language text in a settings row and calls a no-argument callback when the row
 * is tapped.
 */
package com.jalnenix.chelsea.screen.settings.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_settings_language_option.*

class SettingsLanguageOptionDelegate(
        private val onOptionClicked: () -> Unit
) : SimpleDelegate<LanguageOption>(R.layout.delegate_settings_language_option) {
    override fun onBindViewHolder(holder: ViewHolder, item: LanguageOption) {
        val vh = holder
        val language = item
        vh.settings_language_option_current_language.text = language.language
    }

    // The click listener is attached once per created view rather than on every bind, because the
    // callback never needs to know which item is bound.
    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {
        view.setOnClickListener { onOptionClicked() }
        return super.onCreateViewHolder(parent, view)
    }
}
