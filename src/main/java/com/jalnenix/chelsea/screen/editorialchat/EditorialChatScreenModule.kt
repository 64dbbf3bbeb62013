package com.jalnenix.chelsea.screen.editorialchat

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Module for the editorial chat fragment, typed by its screen Configuration.
 */
class EditorialChatScreenModule: BaseScreenFragmentModule<EditorialChatScreenFragment, EditorialChatScreenContract.Configuration>()
