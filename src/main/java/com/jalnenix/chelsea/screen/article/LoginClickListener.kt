/*
 * Handles the login button of the three-button auth dialog. It starts the auth flow, and if the
 * flow ends authorised, it fetches the live stream status for that user. It then refreshes the
 * presenter and gives the presenter that status, the way the authorised path in
 * AuthorisationConsumer does.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.LiveStreamScheduleStatusStreams

class LoginClickListener(private val outer: AuthorisationConsumer): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // The flow's disposable joins `outer.compositeDisposable`. The first argument is false
        // here and true in SignUpClickListener. If the callback's data is not authorised, nothing
        // further happens.
        outer.compositeDisposable.add(outer.authManager.startAuthorizationFlow(false, true, null, false) { authData ->
            if (authData.isAuthorised) {
                outer.presenter.liveStreamInteractor.getLiveStreamStatus(outer.liveStreamScheduleParameterStreams, authData.info.userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<LiveStreamScheduleStatusStreams> {
                            outer.presenter.refresh()
                            outer.presenter.processUserAuthorizedLiveStreamStatus(
                                    outer.liveStreamScheduleItem, outer.liveStreamScheduleParameterStreams, it.status, outer.liveStreamSkuDetails)
                        },
                                OnBuyLiveStreamErrorConsumer).also {
                            // The status subscription is tied to `presenter.disposables`. Its
                            // errors go to OnBuyLiveStreamErrorConsumer.
                            outer.presenter.disposables.add(it)
                        }
            }
        })
    }
}
