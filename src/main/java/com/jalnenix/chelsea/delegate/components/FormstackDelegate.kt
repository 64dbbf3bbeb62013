/*
 * Binds a Formstack item to a layout with a single call-to-action button, labelled from ctaText,
 * whose taps pass the bound item to the constructor callback.
 */
package com.jalnenix.chelsea.delegate.components

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.Formstack
import kotlinx.android.synthetic.main.delegate_formstack.view.*

class FormstackDelegate(val onClick : (Formstack) -> Unit) : SimpleDelegate<Formstack>(R.layout.delegate_formstack) {
	override fun onBindViewHolder(holder: ViewHolder, data: Formstack) {
		holder.containerView.delegate_form_cta_button.setText(data.ctaText)

		// The listener captures this bind's data, so a recycled view reports the item it was last
		// bound to.
		holder.containerView.delegate_form_cta_button.setOnClickListener { onClick(data) }
	}
}
