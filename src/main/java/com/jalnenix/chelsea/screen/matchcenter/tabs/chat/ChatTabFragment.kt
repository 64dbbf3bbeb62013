/*
 * Match centre chat tab built on the shared chat fragment. Focusing the message box collapses the
 * surrounding app bar and locks it. Arguments holds the fixture and team kind kept in the
 * fragment's bundle.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.chat

import android.os.Bundle

import androidx.coordinatorlayout.widget.CoordinatorLayout

import co.ix.chelsea.screens.common.ext.findParentByClass

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.chatcarcass.ChatContract
import com.jalnenix.chelsea.screen.chatcarcass.ChatFragment
import com.jalnenix.chelsea.view.EditMessageBox
import com.jalnenix.chelsea.view.appbar.ExpandDisableableAppBarLayout
import com.jalnenix.common.storage.BundlePropertyDelegate

import io.swagger.client.model.Fixture
import io.swagger.client.model.TeamConfig

class ChatTabFragment : ChatFragment<ChatContract.View, ChatTabContract.Presenter>(), ChatContract.View {

    override fun onMessageBoxFocused(hasFocus: Boolean) {
        super.onMessageBoxFocused(hasFocus)
        // Walks up from the message box's parent to a CoordinatorLayout and takes its appbar. When
        // the lookup yields null, appBar is null and the calls below do nothing.
        val appBar = findParentByClass(requireView().findViewById<EditMessageBox>(R.id.edit_message_box).parent, CoordinatorLayout::class.java)
            ?.findViewById<ExpandDisableableAppBarLayout>(R.id.appbar)
        if (hasFocus) appBar?.setExpanded(false, true)
        appBar?.isExpandEnabled = !hasFocus
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Arguments @JvmOverloads constructor(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        var fixture: Fixture? by this
        /**
         * With no stored value, teamKind reads as MEN.
         */
        var teamKind: TeamConfig.KindEnum by default(TeamConfig.KindEnum.MEN)
    }
}
