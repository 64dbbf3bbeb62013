/*
 * Displays one match check-in in a modal screen: the presenter pushes CheckInInfo and a title, and
 * the fragment renders the info through an injected MatchCheckinDelegate inside a scroll view. The
 * delegate's view holder is created once per view hierarchy and rebound on every update. The
 * toolbar shows a close icon and a share menu.
 */
package com.jalnenix.chelsea.screen.matchcheckin

import android.view.View

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo
import com.jalnenix.chelsea.delegate.matchcheckin.MatchCheckinDelegate
import com.jalnenix.chelsea.fragment.ShareMenuDelegate

import javax.inject.Inject

import kotlinx.android.synthetic.main.screen_match_check_in_information.*

class MatchCheckInInformationScreenFragment :
    BaseScreenFragment<MatchCheckInInformationScreenContract.Presenter>(),
    MatchCheckInInformationScreenContract.View {


    @Inject
    lateinit var menuDelegate: ShareMenuDelegate

    override fun getMenuDelegate(): MenuDelegate? = menuDelegate

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the holder whose item view belonged to the destroyed layout, so the next
        // showCheckInInfo builds and adds a fresh one.
        checkinViewHolder = null
    }

    override fun bindViews() {
        super.bindViews()
        // Turns off window-inset fitting on the activity's fullscreen view when that view exists.
        activity?.findViewById<View>(R.id.fullscreen)?.fitsSystemWindows = false
        setupToolbar(R.drawable.ic_close_white)
    }

    override val contentLayout: Int
        get() = R.layout.screen_match_check_in_information

    override fun showCheckInInfo(checkInInfo: CheckInInfo) {
        if (checkinViewHolder == null) {
            checkinViewHolder = checkinDelegate.onCreateViewHolder(
                check_in_info_scroll_view
            )
            // The view is added only when the holder is created, so later calls rebind the same
            // holder instead of stacking views.
            check_in_info_scroll_view.addView(checkinViewHolder?.itemView)
        }

        checkinViewHolder?.let {
            checkinDelegate.onBindViewHolder(it, checkInInfo)
            check_in_info_scroll_view.visibility = android.view.View.VISIBLE
        }

    }


    override fun setTitle(title: String) {
        setupToolbar(R.drawable.ic_close_white, title = title)
    }

    private var checkinViewHolder: SimpleDelegate.ViewHolder? = null

    @Inject
    internal lateinit var checkinDelegate: MatchCheckinDelegate

}
