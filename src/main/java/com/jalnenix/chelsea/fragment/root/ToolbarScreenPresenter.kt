package com.jalnenix.chelsea.fragment.root

import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.jalnenix.common.base.mvp.MvpPresenter

/**
 * Being a SingleFeedPresenter lets ToolbarScreenFragment.onSelected refresh it.
 */
abstract class ToolbarScreenPresenter : SingleFeedPresenter(), MvpPresenter {

}
