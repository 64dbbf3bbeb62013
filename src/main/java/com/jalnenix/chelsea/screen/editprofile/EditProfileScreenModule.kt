package com.jalnenix.chelsea.screen.editprofile

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Binds EditProfileScreenFragment to its URI configuration type.
 */
class EditProfileScreenModule : BaseScreenFragmentModule<EditProfileScreenFragment, EditProfileScreenContract.Configuration>()
