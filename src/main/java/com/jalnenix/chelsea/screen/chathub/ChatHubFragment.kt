/*
 * Screen that hosts the chat hub list. It sets up the toolbar with the hub title and passes the
 * presenter's items to the loading view delegate.
 */
package com.jalnenix.chelsea.screen.chathub

import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import com.jalnenix.chelsea.fragment.root.ToolbarScreenFragment

class ChatHubFragment : ToolbarScreenFragment<ChatHubPresenter>(), ChatHubContract.View {

    /**
     * Returned by getMenuDelegate. It stays null until something assigns it.
     */
    var menuDelegate: ProfileMenuDelegate? = null

    override fun getMenuDelegate(): MenuDelegate? = menuDelegate

    override fun bindViews() {
        super.bindViews()

        setupToolbar(
            titleResId = R.string.chat_hub_screen_title
        )
    }

    override fun setItems(items: List<Any>) {
        // Items are shown through the loading view delegate, not through an adapter held by the
        // fragment.
        loadingViewDelegate.setItems(items)
    }
}
