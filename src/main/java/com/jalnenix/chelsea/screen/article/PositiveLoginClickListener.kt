/*
 * Handles the login button of the two-button auth dialog, with the same flow call as
 * LoginClickListener. Only an authorised result leads to the status request. That request runs on
 * io and is observed on main, and it then triggers the presenter's refresh and status processing.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.LiveStreamScheduleStatusStreams

class PositiveLoginClickListener(private val outer: AuthorisationConsumer): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // The auth flow is disposed with `outer.compositeDisposable`. The later status request is
        // disposed with the presenter instead.
        outer.compositeDisposable.add(outer.authManager.startAuthorizationFlow(false, true, null, false) { authData ->
            if (authData.isAuthorised) {
                outer.presenter.liveStreamInteractor.getLiveStreamStatus(outer.liveStreamScheduleParameterStreams, authData.info.userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<LiveStreamScheduleStatusStreams> {
                            outer.presenter.refresh()
                            outer.presenter.processUserAuthorizedLiveStreamStatus(outer.liveStreamScheduleItem, outer.liveStreamScheduleParameterStreams, it.status, outer.liveStreamSkuDetails)
                        },
                                OnBuyLiveStreamErrorConsumer).also {
                            // On error, OnBuyLiveStreamErrorConsumer is called and the presenter
                            // is not refreshed.
                            outer.presenter.disposables.add(it)
                        }
            }
        })
    }
}
