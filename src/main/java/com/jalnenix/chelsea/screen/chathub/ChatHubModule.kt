package com.jalnenix.chelsea.screen.chathub

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds ChatHubFragment to its Configuration and adds nothing beyond the base module.
 */
class ChatHubModule : BaseScreenFragmentModule<ChatHubFragment, ChatHubContract.Configuration>() {

}
