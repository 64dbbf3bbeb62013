/*
 * Shows a swipeable set of tabbed pages in a ViewPager whose content is driven by the presenter.
 * The presenter pushes the tab list, title and current page into the view. User swipes flow back
 * as page-selected callbacks. The pager gets its adapter in bindViews, so tab and page updates
 * assume the view is bound.
 */
package com.jalnenix.chelsea.screen.swipe

import androidx.viewpager.widget.ViewPager
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.activity.tabs.BaseTabsAdapter
import com.jalnenix.common.base.activity.tabs.TabInfo
import kotlinx.android.synthetic.main.screen_swipe.view_pager

class SwipeScreenFragment : BaseScreenFragment<SwipeScreenContract.Presenter>(), SwipeScreenContract.View {

    override val contentLayout: Int = R.layout.screen_swipe

    /**
     * Lazy, so requireContext and childFragmentManager are only read on first use; tab pages then
     * belong to this fragment's child manager.
     */
    private val tabAdapter: BaseTabsAdapter by lazy {
        BaseTabsAdapter(requireContext(), childFragmentManager)
    }

    override fun bindViews() {
        super.bindViews()
        setupToolbar()

        view_pager.adapter = tabAdapter
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                // Selections made while no presenter is attached are dropped.
                screenPresenter?.onPageSelected(position)
            }
        })
    }

    override fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean) {
        // No jump if already on that page.
        view_pager.setCurrentItem(position, smoothScroll)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(title: String) {
        setupToolbar(title = title)
    }

    override fun showTabs(tabs: Array<TabInfo>) {
        tabAdapter.run {
            this.tabs = tabs
            // The ViewPager only re-reads the page count and pages after this notification.
            notifyDataSetChanged()
        }
    }
}
