package com.jalnenix.common.base.adapter

import android.view.View

/**
 * Told which item of a list was clicked, and on which view.
 */
interface OnItemClickListener<T> {

    fun onItemClick(item: T, view: View)
}
