/*
 * Sets up the shop RecyclerView. It attaches the injected layout manager and adapter and adds a
 * ShopGridItemDecoration built from four dimension resources. When the manager is a grid, it also
 * gives each position a span size based on that item's type.
 */
package com.jalnenix.chelsea.screen.shop

import android.content.res.Resources

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class ShopRecyclerConfiguration(val layoutManager : RecyclerView.LayoutManager, val adapter : RecyclerView.Adapter<*>?, val resources : Resources)
    : RecyclerViewConfiguration {

  override fun configure(it: RecyclerView) {
    it.layoutManager = layoutManager
    it.adapter = adapter
    // Each call to configure adds one more decoration to the view.
    it.addItemDecoration(ShopGridItemDecoration(
        resources.getDimensionPixelOffset(R.dimen.shop_screen_first_line_top_padding),
        resources.getDimensionPixelSize(R.dimen.shop_screen_vertical_row_padding),
        resources.getDimensionPixelSize(R.dimen.shop_screen_horizontal_row_padding),
        resources.getDimensionPixelSize(R.dimen.shop_screen_horizontal_between_cell_spacing))
    )
    if (layoutManager is GridLayoutManager) {
      // the hero card spans both columns
      layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // The adapter must be a ListDelegateAdapter for this cast to hold. The item's type picks
        // the span: with the two-column grid from ShopScreenModule and list [Hero(A), B, C],
        // position 0 returns 2 and sits alone, while B and C return 1 and share the next row.
        override fun getSpanSize(position: Int) = if ((adapter as ListDelegateAdapter<*>).getItem(position) is ShopHeroItemWrapper) 2 else 1
      }
    }
  }

}
