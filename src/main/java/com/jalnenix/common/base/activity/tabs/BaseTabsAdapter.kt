/*
 * Backs a ViewPager with the tabs array: count, fragments and titles all read it, and each
 * fragment is instantiated by class name with its tab's arguments, resuming only the current page.
 */
package com.jalnenix.common.base.activity.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class BaseTabsAdapter(
        private val context: Context,
        fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var tabs: Array<out TabInfo>? = null

    override fun getCount(): Int = tabs?.size ?: 0

    override fun getItem(position: Int): Fragment =
            tabs?.let { Fragment.instantiate(context, it[position].fragmentClass.name, it[position].fragmentArgs) }
                    ?: error("Unexpected behaviour")

    override fun getPageTitle(position: Int): CharSequence =
            tabs?.get(position)?.title ?: error("Screen is not found for position $position")

    /**
     * POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so a reassigned
     * tabs array is picked up.
     */
    override fun getItemPosition(any: Any) = POSITION_NONE

}
