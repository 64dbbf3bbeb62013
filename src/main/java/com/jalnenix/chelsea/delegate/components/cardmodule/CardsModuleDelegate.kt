/*
 * Shows a CardModule as an optional title over a two-column vertical grid of cards.
 * onCreateViewHolder sets up the grid, its CardItemDelegate adapter and the spacing once per view
 * holder. It passes onCardClick down so that card taps reach the caller. onBindViewHolder then
 * only sets the title and replaces the adapter's items.
 */
package com.jalnenix.chelsea.delegate.components.cardmodule

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources
import co.ix.chelsea.screens.common.showTextIfHas

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.info.SupportersClubsInfo
import com.jalnenix.chelsea.view.GridItemDecoration
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import kotlinx.android.synthetic.main.delegate_cards_module.*

class CardsModuleDelegate(private val onCardClick: (CardItem) -> Unit) : SimpleDelegate<CardModule>(R.layout.delegate_cards_module) {

	override fun onBindViewHolder(holder: ViewHolder, data: CardModule) {
		with(holder) {
			title.showTextIfHas(data.title)
			(table.adapter as ListDelegateAdapter<CardItem>).items = data.items
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = super.onCreateViewHolder(parent).also {
		// With two spans in a vertical grid, cards are placed in pairs, left then right, one row
		// after another.
		it.table.layoutManager = GridLayoutManager(it.context, 2, GridLayoutManager.VERTICAL, false)
		val tableAdapter: ListDelegateAdapter<SupportersClubsInfo> =
			ListDelegateAdapter(
					DefaultDelegatesManager().apply {
						addDelegate(CardItemDelegate(onCardClick))
					}
			)
		it.table.adapter = tableAdapter
		// Spacing comes from dimension resources: vertical gaps, horizontal gaps between cards,
		// and padding at the sides.
		it.table.addItemDecoration(
				GridItemDecoration(
						spaceVertical = it.resources.getDimensionPixelSize(R.dimen.card_module_vertical_padding),
						spaceHorizontal = it.resources.getDimensionPixelSize(R.dimen.card_module_between_spacing),
						sidesSpacing = it.resources.getDimensionPixelSize(R.dimen.card_module_side_padding)
				)
		)
	}
}
