package com.jalnenix.chelsea.view

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition

/**
 * The default transition with the children of any RecyclerView left out, so a delayed transition
 * does not animate views the list recycles meanwhile.
 */
class SafeRecyclerTransition : AutoTransition() {
    init {
        excludeChildren(RecyclerView::class.java, true)
    }
}
