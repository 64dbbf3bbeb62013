/*
 * ViewPager2 adapter that creates each page fragment by class name from the tabs list with that
 * tab's arguments, using the parent fragment's context; the count is zero while tabs is null.
 */
package com.jalnenix.common.base.activity.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

open class BaseTabsAdapterV2(
        private val parentFragment: Fragment
) : FragmentStateAdapter(parentFragment) {
    var tabs: List<TabInfo>? = null

    override fun getItemCount(): Int = tabs?.size ?: 0

    override fun createFragment(position: Int): Fragment =
            tabs?.let { Fragment.instantiate(parentFragment.requireContext(), it[position].fragmentClass.name, it[position].fragmentArgs) }
                    ?: error("Unexpected behaviour")

}
