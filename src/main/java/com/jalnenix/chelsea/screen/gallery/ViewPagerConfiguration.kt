/*
 * Single-method hook through which callers apply their own setup to a ViewPager.
 */
package com.jalnenix.chelsea.screen.gallery

import androidx.viewpager.widget.ViewPager

interface ViewPagerConfiguration {
    fun configure(viewPager: ViewPager)
}
