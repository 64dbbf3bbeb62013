/*
 * Shows a supporters club header (name, city, country flag and code, member count, hero image)
 * above a ViewPager2 of tabs, and reports each page selection to the presenter. Club data can
 * arrive through onTransitionData before the views exist. It is then kept in initialClub and
 * applied in bindViews. The page callback is registered in onStart and removed in onStop, so the
 * presenter only hears selections while the fragment is started. An app bar offset listener keeps
 * the pager's bottom padding in step with how far the header has collapsed.
 */
package com.jalnenix.chelsea.screen.supportersclub

import android.os.Parcelable
import android.view.View

import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.ext.setSharedElementsSuffix
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.getCountryFlag
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalnenix.chelsea.ext.displayName
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import com.jalnenix.common.base.activity.tabs.BaseTabsAdapterV2
import com.jalnenix.common.base.activity.tabs.TabInfo

import io.swagger.client.model.Image
import io.swagger.client.model.Resources
import io.swagger.client.model.SupportersClub

import javax.inject.Inject

import kotlinx.android.synthetic.main.screen_supporters_club.*

class SupportersClubScreenFragment : BaseScreenFragment<SupportersClubScreenContract.Presenter>(), SupportersClubScreenContract.View {

  // Used only in setClubInfo, to look up the flag image for the club's country code.
  @Inject lateinit var chelseaResources: Resources

  // Created on first use and kept, so each setTabs call replaces the tabs of the adapter the pager
  // already holds.
  private val adapter by lazy {
    BaseTabsAdapterV2(this)
  }
  private var menuDelegate: ProfileMenuDelegate? = null

  // Set by onTransitionData and read once in bindViews; null when the transition data was not a
  // SupportersClub.
  private var initialClub: SupportersClub? = null

  override val contentLayout = R.layout.screen_supporters_club

  override fun bindViews() {
    super.bindViews()
    setupToolbar(R.drawable.icon_back_white)
    appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
      override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The listener can fire after the fragment's views are gone, so it stops when the pager is
        // null.
        val viewPager = view_pager ?: return
        // Keep the pager's bottom padding equal to the part of the app bar that can still scroll away
        val newPadding = appbar.totalScrollRange + verticalOffset
        // Example: with a scroll range of 300, an expanded bar (offset 0) gives padding 300 and a
        // fully collapsed bar (offset -300) gives 0; an unchanged value skips setPadding.
        if (newPadding != viewPager.paddingBottom) {
          // Padding only grows while the app bar expands again, which is when the keyboard is
          // closed.
          if (newPadding > viewPager.paddingBottom) {
            this@SupportersClubScreenFragment.closeKeyboard(false)
          }
          // Defer the padding change while the pager is in the middle of a layout pass
          if (viewPager.isInLayout) {
            viewPager.post {
              // The posted block may run after the view is destroyed, so the pager is checked
              // again before padding is set.
              if (view_pager != null) {
                viewPager.setPadding(viewPager.paddingLeft, viewPager.paddingTop, viewPager.paddingRight, newPadding)
              }
            }
          } else {
            viewPager.setPadding(viewPager.paddingLeft, viewPager.paddingTop, viewPager.paddingRight, newPadding)
          }
        }
      }
    })
    view_pager.adapter = adapter
    initialClub?.let { setClubInfo(it) }

    // The insets are returned without calling onApplyWindowInsets on the view, so
    // collapsing_layout does not apply them itself.
    ViewCompat.setOnApplyWindowInsetsListener(collapsing_layout) { _, insets -> insets }
  }

  override fun closeKeyboard() {
    closeKeyboard(false)
  }

  override fun getMenuDelegate(): MenuDelegate? = menuDelegate

  private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

    // Ignored while no presenter is attached.
    override fun onPageSelected(position: Int) {
      screenPresenter?.onTabSelected(position)
    }
  }

  override fun onStart() {
    super.onStart()
    view_pager.registerOnPageChangeCallback(onPageChangeCallback)
  }

  override fun onStop() {
    super.onStop()
    view_pager.unregisterOnPageChangeCallback(onPageChangeCallback)
  }

  override fun onTransitionData(data: Any) {
    initialClub = data as? SupportersClub
  }

  override fun setClubHeroImage(heroImage: Parcelable?) {
    club_photo.imageModelLoadingManager.load(heroImage)
  }

  override fun setClubInfo(supportersClub: SupportersClub) {
    val club = supportersClub.club
    val name = supportersClub.displayName
    setupToolbar(R.drawable.icon_back_white, title = name)
    club_title.text = name
    // Falls back to the "not available" text when either the location or its city is missing.
    club_subtitle.text = club.location?.city ?: getString(R.string.not_available_abbr)
    // Without a location no flag is loaded, so the logo keeps whatever image it already had.
    club.location?.let {
      club_logo_image.imageModelLoadingManager.load(chelseaResources.getCountryFlag(it.countryCode))
    }
    club_abbr.text = club.location?.countryCode ?: getString(R.string.not_available_abbr)
    header.setSharedElementsSuffix(club.groupId.toString())
  }

  override fun setCurrentViewPagerItem(
    position: Int,
    smoothScroll: Boolean
  ) {
    view_pager.setCurrentItem(position, smoothScroll)
  }

  override fun setMembersCount(membersCount: Int) {
    // membersCount picks the plural form and is also the number formatted into it.
    club_followers.text =
      resources.getQuantityString(R.plurals.club_members_count, membersCount, membersCount)
  }

  override fun setTabBadgeVisibility(
    position: Int,
    visible: Boolean
  ) {
    // Each step is null-safe, so this does nothing for a position with no tab, no custom view or
    // no badge, for example before setTabs has run.
    tab_layout.getTabAt(position)?.customView?.findViewById<View>(R.id.supporters_club_tab_badge)?.visible = visible
  }

  override fun setTabs(newTabs: List<TabInfo>) {
    adapter.tabs = newTabs
    adapter.notifyDataSetChanged()
    // Each tab gets the custom layout that contains the badge, and takes its title from newTabs at
    // the same position.
    TabLayoutMediator(tab_layout, view_pager) { tab, position ->
      tab.setCustomView(R.layout.view_supporters_club_tab_layout)
      tab.text = newTabs[position].title
    }.attach()
  }
}
