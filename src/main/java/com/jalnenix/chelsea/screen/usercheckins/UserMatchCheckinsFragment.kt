/*
 * Shows the check-ins screen by inflating its layout, titling the toolbar, handing its
 * RecyclerView to the injected configuration and passing presenter items to a loading view
 * delegate built around the fragment.
 */
package com.jalnenix.chelsea.screen.usercheckins

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class UserMatchCheckinsFragment : BaseScreenFragment<UserMatchCheckinsContract.Presenter>(), UserMatchCheckinsContract.View {

    override val contentLayout: Int
        get() = R.layout.screen_user_match_checkins

    /**
     * Created with the fragment itself at construction, so it exists before any view is bound.
     */
    override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.full_profile_all_check_ins_title)
        // requireView throws until the view exists, and recyclerViewConfiguration must be injected
        // before this runs, or the lateinit access throws.
        recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
    }

    override fun setItems(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }
}
