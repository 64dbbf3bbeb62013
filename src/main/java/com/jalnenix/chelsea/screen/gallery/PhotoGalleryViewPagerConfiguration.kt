/*
 * Prepares the gallery ViewPager with the adapter, a photo page transformer, and a listener that
 * reports each selected page index to the presenter.
 */
package com.jalnenix.chelsea.screen.gallery

import androidx.viewpager.widget.ViewPager

import com.jalnenix.common.base.adapter.ListDelegatePagerAdapter
import com.jalnenix.common.ui.viewpager.PhotosTransformer

class PhotoGalleryViewPagerConfiguration(
        private val adapter: ListDelegatePagerAdapter<*>,
        private val presenter: GalleryScreenContract.Presenter
) : ViewPagerConfiguration {

    override fun configure(viewPager: ViewPager) {
        viewPager.adapter = adapter
        viewPager.setPageTransformer(true, PhotosTransformer())
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                presenter.onItemSelected(i)
            }
        })
        // Keeps up to three pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 3
    }
}
