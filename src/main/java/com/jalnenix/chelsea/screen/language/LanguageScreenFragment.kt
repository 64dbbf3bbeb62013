/*
 * Shows the language list. After the base views are bound, it sets the toolbar's back icon and
 * title, then passes the RecyclerView to the injected configuration.
 */
package com.jalnenix.chelsea.screen.language

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter

import kotlinx.android.synthetic.main.screen_language.*
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class LanguageScreenFragment : BaseScreenFragment<LanguageScreenContract.Presenter>(), LanguageScreenContract.View {

    override val contentLayout = R.layout.screen_language

    /**
     * Set by injection before bindViews, which applies it to the list.
     */
    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()

        setupToolbar(R.drawable.icon_back_white, R.string.language_screen_title)

        recyclerViewConfiguration.configure(recycler_view)
    }

    /**
     * Relies on the injected configuration having installed a ListDelegateAdapter. With any other
     * adapter this cast throws.
     */
    override fun setItems(items: List<Any>) {
        @Suppress("UNCHECKED_CAST")
        (recycler_view.adapter as ListDelegateAdapter<Any>).setItems(items)
    }
}
