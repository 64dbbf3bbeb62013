/*
 * Frames any SimpleDelegate in the hero card layout, placing the content in its card container.
 * After the usual creation, it shows or hides the poppy icon once per holder, according to the
 * flag given at construction.
 */
package co.ix.chelsea.screens.common.delegate

import android.view.View
import android.view.ViewGroup
import com.chelseafc.the5thstand.R

class HeroDecoratorDelegate<T>(decoratedDelegate: SimpleDelegate<T>, private val showPoppy: Boolean) : DecoratorDelegate<T>(decoratedDelegate, R.layout.delegate_hero_card_decor, R.id.hero_card_container) {

    override fun onCreateViewHolder(parent: ViewGroup, view: View): DecoratorDelegate.ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, view)
        viewHolder.itemView.findViewById<View>(R.id.icon_poppy).visibility = if (showPoppy) View.VISIBLE else View.GONE
        return viewHolder
    }
}
