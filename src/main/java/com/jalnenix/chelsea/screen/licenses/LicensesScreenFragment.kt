package com.jalnenix.chelsea.screen.licenses

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R

class LicensesScreenFragment : BaseScreenFragment<LicensesScreenContract.Presenter>() {

    override val contentLayout: Int
        get() = R.layout.screen_licenses

    /**
     * Base bindings run first; the toolbar then gets the licenses title.
     */
    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.licenses_screen_title)
    }
}
