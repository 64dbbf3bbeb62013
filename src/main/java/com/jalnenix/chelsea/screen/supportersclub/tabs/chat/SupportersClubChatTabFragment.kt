/*
 * Renders the supporters club chat tab on the shared chat fragment and switches between the member
 * chat and a not-member panel. Taps on the secretary alert and the not-member button go to the
 * presenter, which drives the view back through the show, stop and visibility calls. Every view is
 * looked up through requireView(), so each method needs the fragment view to exist.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.chat

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.ext.findParentByClass
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.google.android.material.appbar.AppBarLayout
import com.jalnenix.chelsea.screen.chatcarcass.ChatFragment
import com.jalnenix.chelsea.view.EditMessageBox
import com.jalnenix.common.storage.BundlePropertyDelegate

import io.swagger.client.model.SupportersClub

class SupportersClubChatTabFragment :
    ChatFragment<SupportersClubChatTabContract.View, SupportersClubChatTabContract.Presenter>(),
    SupportersClubChatTabContract.View {

    /**
     * Stores the club in the bundle through the property delegate; the module rebuilds this from
     * the fragment's arguments to inject the club.
     */
    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        var supportersClub: SupportersClub? by this
    }

    override val contentLayout: Int get() = R.layout.screen_supporters_club_chat

    override fun bindViews() {
        super.bindViews()
        requireView().findViewById<FrameLayout>(R.id.chat_alert_secretary_announcement).setOnClickListener {
            screenPresenter?.onSecretaryAnnouncementAlertClicked()
        }
        requireView().findViewById<TextView>(R.id.club_not_member_button).setOnClickListener {
            screenPresenter?.onNotMemberButtonClicked()
        }
    }

    /**
     * Uses the bottom edge of the topmost visible alert as the offset: the admin announcement wins
     * over the secretary one, and with neither visible the replies alert's bottom is used even if
     * it is hidden.
     */
    override val scrollOffsetForTarget: Int get() {
        with(requireView()) {
            return when {
                findViewById<FrameLayout>(R.id.chat_alert_admin_announcement).visible -> findViewById<FrameLayout>(R.id.chat_alert_admin_announcement).bottom
                findViewById<FrameLayout>(R.id.chat_alert_secretary_announcement).visible -> findViewById<FrameLayout>(R.id.chat_alert_secretary_announcement).bottom
                else -> findViewById<FrameLayout>(R.id.chat_alert_replies).bottom
            }
        }
    }

    override fun onMessageBoxFocused(hasFocus: Boolean) {
        super.onMessageBoxFocused(hasFocus)
        if (hasFocus) {
            with(requireView()) {
                // On focus, collapses the app bar of the enclosing CoordinatorLayout without
                // animation; nothing happens if no such ancestor or no appbar view is found.
                findParentByClass(findViewById<EditMessageBox>(R.id.edit_message_box).parent, CoordinatorLayout::class.java)
                    ?.let {
                        it.findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(false, false)
                    }
            }
        }
    }

    /**
     * The two containers are always set opposite to each other, so exactly one of the member chat
     * and the not-member panel is visible.
     */
    override fun showChatForMember(show: Boolean) {
        requireView().findViewById<NestedScrollView>(R.id.club_not_member_container).visible = !show
        requireView().findViewById<LinearLayout>(R.id.club_chat_container).visible = show
    }

    override fun stopScroll() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).stopScroll()
    }

    override fun updateSecretaryAnnouncementAlertVisibility(visible: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.chat_alert_secretary_announcement).visible = visible
    }
}
