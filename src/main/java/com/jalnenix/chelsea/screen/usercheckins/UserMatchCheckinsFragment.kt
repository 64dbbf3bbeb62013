package com.jalnenix.chelsea.screen.usercheckins

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R

class UserMatchCheckinsFragment : BaseScreenFragment<UserMatchCheckinsContract.Presenter>(), UserMatchCheckinsContract.View {

    override val contentLayout: Int
        get() = R.layout.screen_user_match_checkins

    override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.full_profile_all_check_ins_title)
    }

    /**
     * Items go straight to the recycler delegate; the list mixes selector rows and check-ins,
     * hence List<Any>.
     */
    override fun setItems(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }
}
