/*
 * Licenses screen fragment that inflates the licenses layout, sets the toolbar title and passes
 * its RecyclerView to the injected configuration, which supplies the layout manager, adapter and
 * dividers.
 */
package com.jalnenix.chelsea.screen.licenses

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class LicensesScreenFragment : BaseScreenFragment<LicensesScreenContract.Presenter>() {

    override val contentLayout: Int
        get() = R.layout.screen_licenses

    /**
     * Set by injection before bindViews, which applies it to the list.
     */
    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    /**
     * requireView throws unless the view has been created, and the layout must contain a
     * RecyclerView with the id recycler_view. Without that view, findViewById returns null and the
     * configure call fails.
     */
    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.licenses_screen_title)
        recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
    }
}
