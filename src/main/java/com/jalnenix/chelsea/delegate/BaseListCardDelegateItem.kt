package com.jalnenix.chelsea.delegate

import android.view.ViewGroup

/**
 * A delegate shown inside a list card that gives the card's inner list a fixed height.
 */
interface BaseListCardDelegateItem {

    fun getHeight(parent: ViewGroup): Int
}
