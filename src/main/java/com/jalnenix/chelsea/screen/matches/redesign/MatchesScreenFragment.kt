/*
 * Shows the matches screen: a radio group picks the team, and a ViewPager paired with a TabLayout
 * shows the tabs. Changes the user makes on either control go to the presenter. The presenter
 * fills tabs, checks a team or moves the pager through the View methods. Each of those methods
 * calls requireView(), so they only work while the fragment's view exists.
 */
package com.jalnenix.chelsea.screen.matches.redesign

import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import co.ix.chelsea.screens.common.ext.advancedInsetsHandling
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.google.android.material.tabs.TabLayout
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import com.jalnenix.common.base.activity.tabs.BaseTabsAdapterLegacy
import com.jalnenix.common.base.activity.tabs.TabInfo
import io.swagger.client.model.TeamConfig

class MatchesScreenFragment : BaseScreenFragment<MatchesScreenContract.Presenter>(),
    MatchesScreenContract.View {

    private var menuDelegate: ProfileMenuDelegate? = null

    override fun getMenuDelegate(): MenuDelegate? = menuDelegate

    override val contentLayout: Int = R.layout.screen_matches

    /**
     * The adapter is lazy, so requireContext() is first called after the fragment is attached.
     * childFragmentManager makes tab pages children of this fragment.
     */
    private val adapter: BaseTabsAdapterLegacy by lazy { BaseTabsAdapterLegacy(requireContext(), childFragmentManager) }

    override fun bindViews() {
        super.bindViews()

        setupToolbar(titleResId = R.string.matches_title)

        // Any checked id other than men or women, including the academy button, maps to
        // DEVELOPMENT_SQUAD.
        requireView().findViewById<RadioGroup>(R.id.team_selector).setOnCheckedChangeListener { _, checkedId ->
            screenPresenter?.onTeamSelected(
                when (checkedId) {
                    R.id.team_selector_men -> TeamConfig.KindEnum.MEN
                    R.id.team_selector_women -> TeamConfig.KindEnum.WOMEN
                    else -> TeamConfig.KindEnum.DEVELOPMENT_SQUAD
                }
            )
        }

        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // Swipes and setCurrentViewPagerItem both reach onTabSelected, whenever the page actually
        // changes.
        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                screenPresenter?.onTabSelected(position)
            }
        })

        // setupWithViewPager builds the tabs from the pager's adapter, which is assigned above.
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))


        requireView().findViewById<ViewPager>(R.id.view_pager).advancedInsetsHandling(48, true)
    }

    override fun setSelectedTeam(teamKind: TeamConfig.KindEnum) {
        // When the checked button changes, RadioGroup.check also fires the listener from
        // bindViews, so the presenter gets onTeamSelected back. Checking the button that is
        // already checked fires nothing.
        requireView().findViewById<RadioGroup>(R.id.team_selector).check(
            when (teamKind) {
                TeamConfig.KindEnum.MEN -> R.id.team_selector_men
                TeamConfig.KindEnum.WOMEN -> R.id.team_selector_women
                TeamConfig.KindEnum.DEVELOPMENT_SQUAD -> R.id.team_selector_academy
            }
        )
    }

    override fun setTabs(tabs: Array<TabInfo>) {
        adapter.setTabs(tabs)

        // A screen narrower than designed_screen_width gets scrollable tabs; for example, 320 px
        // against a 360 px dimension scrolls. Equal or wider screens use fixed tabs that share the
        // width.
        if (resources.displayMetrics.widthPixels < resources.getDimensionPixelSize(R.dimen.designed_screen_width)) {
            requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_FIXED
        }

    }

    override fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean) {
        requireView().findViewById<ViewPager>(R.id.view_pager).setCurrentItem(position, smoothScroll)
    }

}
