/*
 * Pairs shared-element views with names for a screen transition, plus optional data; the secondary
 * constructor builds the list by passing an empty one to collectSharedElements.
 */
package co.ix.chelsea.screens.common.navigation.base

import android.view.View
import co.ix.chelsea.screens.common.ext.collectSharedElements
import kotlin.Pair

class TransitionData(
        val sharedElements: List<Pair<View, String>>, val data: Any? = null
) {
        constructor(rootView: View, data: Any?) : this(
            mutableListOf<Pair<View, String>>().apply {
                   collectSharedElements(rootView, this)
                }, data
        )
}
