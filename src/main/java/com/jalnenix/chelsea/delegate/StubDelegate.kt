/*
 * Catch-all row that accepts any data, collapses its view to zero height and shows the bound
 * object's class name.
 */
package com.jalnenix.chelsea.delegate

import android.view.ViewGroup
import android.widget.TextView
import com.chelseafc.the5thstand.R

class StubDelegate : SimpleDelegate<Any>(R.layout.delegate_card_stub) {

	/**
	 * Zero height hides the stub row in the list.
	 */
	override fun onCreateViewHolder(parent: ViewGroup): SimpleDelegate.ViewHolder =
		super.onCreateViewHolder(parent).apply { itemView.layoutParams.height = 0 }

	/**
	 * Because this override skips typeClass, the reflective lookup never runs.
	 */
	override fun suitFor(viewType: Int, data: Any): Boolean = true

	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: Any) {
		holder.containerView.findViewById<TextView>(R.id.delegate_card_stub_text_view).text = data.javaClass.name
	}
}
