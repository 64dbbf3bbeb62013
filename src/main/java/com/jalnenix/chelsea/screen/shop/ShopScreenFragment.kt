/*
 * Shop screen view: a toolbar fragment titled from shop_hero_title that hands the presenter's
 * items to its loading view delegate.
 */
package com.jalnenix.chelsea.screen.shop

import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import com.jalnenix.chelsea.fragment.root.ToolbarScreenFragment

class ShopScreenFragment : ToolbarScreenFragment<ShopScreenContract.Presenter>(),
    ShopScreenContract.View {

  @JvmField
  var menuDelegate: ProfileMenuDelegate? = null

  override fun bindViews() {
    super.bindViews()
    setupToolbar(titleResId = R.string.shop_hero_title)
  }

  override fun setCards(items: List<Any>) = loadingViewDelegate.setItems(items)
}
