package com.jalnenix.chelsea.screen.notifications

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Ties the fragment to its URI configuration and adds no bindings of its own.
 */
class NotificationsScreenModule :
    BaseScreenFragmentModule<NotificationsScreenFragment, NotificationsScreenContract.Configuration>()
