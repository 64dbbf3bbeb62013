package com.jalnenix.chelsea.screen.watch.delegate

import android.content.res.Resources

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration

/**
 * Spaces the watch hub's rows by the card spacing, with no extra margin at the list's borders.
 */
class WatchScreenItemsDecoration(resources: Resources) : ItemMarginDecoration(
    0,
    resources.getDimensionPixelOffset(R.dimen.card_spacing)
)
