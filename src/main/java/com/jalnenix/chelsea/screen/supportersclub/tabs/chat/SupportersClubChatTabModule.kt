package com.jalnenix.chelsea.screen.supportersclub.tabs.chat

import android.os.Bundle

import com.jalnenix.chelsea.screen.chatcarcass.ChatModule

import io.swagger.client.model.SupportersClub

class SupportersClubChatTabModule : ChatModule<SupportersClubChatTabContract.View, SupportersClubChatTabContract.Presenter>() {

    fun provideClub(fragment: SupportersClubChatTabFragment): SupportersClub? {
        // Missing arguments fall back to an empty Bundle, so the result is null rather than a
        // crash.
        return SupportersClubChatTabFragment.Arguments(fragment.arguments ?: Bundle()).supportersClub
    }
}
