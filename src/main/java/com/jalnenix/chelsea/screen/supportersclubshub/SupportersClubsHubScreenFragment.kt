/*
 * Renders the hub screen as a toolbar with a back icon, a find button, and a ViewPager linked to a
 * tab strip. Button clicks and page changes go to the presenter through a nullable reference, so
 * events that arrive while no presenter is present are dropped. The presenter pushes the tab list
 * and the starting page back through setTabs and setCurrentViewPagerItem.
 */
package com.jalnenix.chelsea.screen.supportersclubshub

import androidx.viewpager.widget.ViewPager
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import com.jalnenix.common.base.activity.tabs.BaseTabsAdapterLegacy
import com.jalnenix.common.base.activity.tabs.TabInfo
import kotlinx.android.synthetic.main.screen_supporters_clubs_hub.*

/**
 * Fragment which contains Supporters Clubs Hub
 */
class SupportersClubsHubScreenFragment : BaseScreenFragment<SupportersClubsHubScreenContract.Presenter>(),
    SupportersClubsHubScreenContract.View {

    override val contentLayout: Int = R.layout.screen_supporters_clubs_hub

    override fun getMenuDelegate(): ProfileMenuDelegate? = null

    override fun bindViews() {
        super.bindViews()

        setupToolbar(R.drawable.icon_back_white)

        supporters_clubs_hub_find_button.setOnClickListener {
            screenPresenter?.onFindSupportersClubClicked()
        }
        // ViewPager reports a page selection for code-driven setCurrentItem calls that change the
        // page, not only for swipes and tab taps. That lets a jump to the configured tab be
        // tracked like a user choice.
        supporters_clubs_hub_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                screenPresenter?.onTabSelected(position)
            }
        })
    }

    override fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean) {
        supporters_clubs_hub_pager.setCurrentItem(position, smoothScroll)
    }

    override fun setTabs(tabs: List<TabInfo>) {
        // Nothing happens while the fragment has no context. Otherwise a new adapter replaces any
        // earlier one and is built on childFragmentManager, so the tab fragments belong to this
        // fragment. The tab strip is linked after the adapter is set so it can build its tabs from
        // it.
        context?.let {
            supporters_clubs_hub_pager.adapter = BaseTabsAdapterLegacy(it, childFragmentManager).apply {
                setTabs(tabs.toTypedArray())
            }
            supporters_clubs_hub_tabs.setupWithViewPager(supporters_clubs_hub_pager)
        }
    }
}
