/*
 * Same tab-to-fragment pager as BaseTabsAdapter, but in setUserVisibleHint mode, and the tabs
 * array is private, so it can only be replaced through setTabs, which refreshes the pager.
 */
package com.jalnenix.common.base.activity.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class BaseTabsAdapterLegacy(
        private val context: Context,
        fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
    private var tabs: Array<out TabInfo>? = null

    override fun getCount(): Int = tabs?.size ?: 0

    override fun getItem(position: Int): Fragment =
            tabs?.let { Fragment.instantiate(context, it[position].fragmentClass.name, it[position].fragmentArgs) }
                    ?: error("Unexpected behaviour")

    override fun getPageTitle(position: Int): CharSequence =
            tabs?.get(position)?.title ?: error("Screen is not found for position $position")

    /**
     * With POSITION_NONE below, notifying here discards every existing page, so fragments for the
     * new tabs are created.
     */
    fun setTabs(tabs: Array<out TabInfo>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getItemPosition(any: Any) = POSITION_NONE

}
