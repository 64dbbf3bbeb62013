/*
 * Keeps the message box clear of the collapsing app bar. The shared chat fragment's focus handling
 * is extended so that, while the box has focus, the app bar of the enclosing coordinator layout
 * collapses and cannot expand.
 */
package com.jalnenix.chelsea.screen.editorialchat.content

import androidx.coordinatorlayout.widget.CoordinatorLayout

import co.ix.chelsea.screens.common.ext.findParentByClass

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.chatcarcass.ChatContract
import com.jalnenix.chelsea.screen.chatcarcass.ChatFragment
import com.jalnenix.chelsea.view.EditMessageBox
import com.jalnenix.chelsea.view.appbar.ExpandDisableableAppBarLayout

class EditorialChatContentFragment : ChatFragment<ChatContract.View, EditorialChatContentContract.Presenter>(), ChatContract.View {

    override fun onMessageBoxFocused(hasFocus: Boolean) {
        super.onMessageBoxFocused(hasFocus)
        val editMessageBox = requireView().findViewById<EditMessageBox>(R.id.edit_message_box)
        val coordinatorLayout: CoordinatorLayout? = findParentByClass(editMessageBox.parent, CoordinatorLayout::class.java)
        val appBarLayout: ExpandDisableableAppBarLayout? = coordinatorLayout?.findViewById(R.id.appbar)
        // On focus the bar collapses with animation. On losing focus, expanding is only allowed
        // again, not done. With no coordinator layout or app bar, both steps are skipped.
        if (hasFocus && appBarLayout != null) appBarLayout.setExpanded(false, true)
        appBarLayout?.isExpandEnabled = !hasFocus
    }
}
