/*
 * Decorates a SimpleDelegate with the hero card frame, placing its row in hero_card_container and
 * showing or hiding the poppy icon for each delegate instance.
 */
package com.jalnenix.chelsea.delegate

import android.view.View
import android.view.ViewGroup
import com.chelseafc.the5thstand.R

class HeroDecoratorDelegate<T :Any>(
	decoratedDelegate: SimpleDelegate<T>,
	private val showPoppy: Boolean
) : DecoratorDelegate<T>(decoratedDelegate, R.layout.delegate_hero_card_decor, R.id.hero_card_container) {


	override fun onCreateViewHolder(parent: ViewGroup, view: View): DecoratorDelegate.ViewHolder {
		val holder = super.onCreateViewHolder(parent, view)
		// Set once when the holder is created; binding never changes it.
		holder.itemView.findViewById<View>(R.id.icon_poppy).visibility = if (showPoppy) View.VISIBLE else View.GONE
		return holder
	}
}
