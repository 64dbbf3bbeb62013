package com.jalnenix.chelsea.screen.language

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter

import kotlinx.android.synthetic.main.screen_language.*

class LanguageScreenFragment : BaseScreenFragment<LanguageScreenContract.Presenter>(), LanguageScreenContract.View {

    override val contentLayout = R.layout.screen_language

    override fun bindViews() {
        super.bindViews()

        setupToolbar(R.drawable.icon_back_white, R.string.language_screen_title)
    }

    override fun setItems(items: List<Any>) {
        // Assumes the recycler already has a ListDelegateAdapter; a null or different adapter
        // throws here.
        @Suppress("UNCHECKED_CAST")
        (recycler_view.adapter as ListDelegateAdapter<Any>).setItems(items)
    }
}
