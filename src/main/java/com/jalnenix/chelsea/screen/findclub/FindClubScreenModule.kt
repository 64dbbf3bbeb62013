package com.jalnenix.chelsea.screen.findclub

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Ties the fragment to its URI configuration type and adds no members.
 */
class FindClubScreenModule : BaseScreenFragmentModule<FindClubScreenFragment, FindClubScreenContract.Configuration>()
