/*
 * Abstract presenter base for toolbar screens; it adds no members to SingleFeedPresenter.
 */
package com.jalnenix.chelsea.fragment.root

import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import co.ix.chelsea.screens.common.loadingview.LoadingView

abstract class ToolbarScreenPresenter<T : LoadingView, D, M : Any> : SingleFeedPresenter<T, D, M>() {

}
