/*
 * Shows the predictor screen as a TabLayout bound to a ViewPager, under a toolbar with a back
 * arrow. Every page selection goes to the presenter's onTabSelected, whether it comes from a
 * swipe, a tab tap or setCurrentViewPagerItem. The presenter supplies the tabs through setTabs and
 * moves the pager through setCurrentViewPagerItem. A load error hides the pager and the tabs until
 * onLoaded.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.view.ViewTreeObserver
import androidx.viewpager.widget.ViewPager

import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.common.base.activity.tabs.BaseTabsAdapterLegacy
import com.jalnenix.common.base.activity.tabs.TabInfo

import javax.inject.Inject

import kotlinx.android.synthetic.main.screen_match_day_predictor.*

class MatchDayPredictorScreenFragment :
    BaseScreenFragment<MatchDayPredictorScreenContract.Presenter>(),
    MatchDayPredictorScreenContract.View {

    @Inject lateinit var menuDelegate: ProfileShareMenuDelegate

    @Inject lateinit var dialogsFactory: DialogsFactory

    // The base fragment uses this as the screen's menu, and the module binds its share action to
    // the presenter's onShareClick.
    override fun getMenuDelegate(): MenuDelegate? = menuDelegate

    override val contentLayout = R.layout.screen_match_day_predictor

    override fun bindViews() {
        super.bindViews()

        setupToolbar(R.drawable.icon_back_white, R.string.matchday_predictor_hero_title)

        tab_layout.setupWithViewPager(view_pager)
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The safe call drops the event while screenPresenter is null.
                screenPresenter?.onTabSelected(position)
            }
        })
    }

    override fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean) {
        // setCurrentItem clears the pending populate and moves without forcing a reselect.
        view_pager.setCurrentItem(position, smoothScroll)
    }

    override fun displayAlreadyVotedDialog() {
        // Builds a new alert on each call, with a title, a message and one button that has no
        // listener.
        dialogsFactory.alert().apply {
            setTitle(R.string.error_submitting_answers_title)
            setMessage(R.string.error_submitting_answers_text)

            setPositiveButton(R.string.error_submitting_answers_ok, null)
        }.show()
    }

    override fun onError() {
        super.onError()

        // An error hides both pager and tabs; onLoaded shows both again.
        view_pager.visible = false
        tab_layout.visible = false
    }

    override fun onLoaded() {
        super.onLoaded()

        view_pager.visible = true
        tab_layout.visible = true
    }

    override fun setTabs(tabs: List<TabInfo>) {
        // With no attached context the call does nothing, so the tabs are dropped.
        context?.let {
            // Every call replaces the adapter with a new one on childFragmentManager, so the tab
            // fragments belong to this fragment.
            view_pager.adapter = BaseTabsAdapterLegacy(it, childFragmentManager).apply {
                setTabs(tabs.toTypedArray())
            }
            val pager = view_pager
            // Refreshes the adapter once, right before the next draw
            pager.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removing a listener from a dead ViewTreeObserver throws, hence the isAlive
                    // check; the pager's observer is read again here rather than kept.
                    if (pager.viewTreeObserver.isAlive) {
                        pager.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    pager.adapter?.notifyDataSetChanged()
                    // True lets this frame draw.
                    return true
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
