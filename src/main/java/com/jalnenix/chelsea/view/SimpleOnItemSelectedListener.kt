package com.jalnenix.chelsea.view

import android.view.View
import android.widget.AdapterView

/**
 * An item-selected listener whose callbacks do nothing, so a subclass overrides only the one it needs.
 */
open class SimpleOnItemSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
