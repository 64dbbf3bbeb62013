/*
 * Fragment that shows the More menu list, sends close taps to the presenter and passes item lists
 * to its recycler loading view.
 */
package com.jalnenix.chelsea.screen.more

import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.root.ToolbarScreenFragment
import kotlinx.android.synthetic.main.screen_more.*

class MoreScreenFragment : ToolbarScreenFragment<MoreScreenContract.Presenter>(), MoreScreenContract.View {
    override val contentLayout: Int = R.layout.screen_more
    // Pull-to-refresh is turned off, and setItems hands every list to this delegate.
    override val loadingViewDelegate = RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

    override fun bindViews() {
        super.bindViews()
        btn_close.setOnClickListener {
            // screenPresenter is nullable, so a tap while no presenter is attached does nothing.
            screenPresenter?.onCloseClicked()
        }
    }

    override fun scrollToFirstItem() {
        recycler_view.smoothScrollToPosition(0)
    }

    override fun setItems(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }
}
