/*
 * Extends the generic chat contract for a supporters club tab: the view toggles the secretary
 * alert and member-only chat and halts scrolling, and the presenter takes their clicks.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.chat

import com.jalnenix.chelsea.screen.chatcarcass.ChatContract

interface SupportersClubChatTabContract {

    interface View : ChatContract.View {

        fun updateSecretaryAnnouncementAlertVisibility(visible: Boolean)

        fun showChatForMember(show: Boolean)

        fun stopScroll()
    }

    interface Presenter : ChatContract.Presenter<View> {

        fun onSecretaryAnnouncementAlertClicked()

        fun onNotMemberButtonClicked()
    }
}
