/*
 * Login-button listener for the sign-in dialog shown before reporting a user. It runs the auth
 * flow. Once a user id arrives, it offers a report confirmation unless the user is the reported
 * one or has reported them before. Confirming closes the user menu, records the report and sends
 * it, then shows an error or a confirmation bubble on the main thread. The auth subscription is
 * kept in the callback's disposables, and the report subscription in the presenter's.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface
import co.ix.chelsea.screens.miniprofile.ChatMiniProfileData
import com.chelseafc.the5thstand.R
import io.reactivex.android.schedulers.AndroidSchedulers

class ReportUserLoginClick(private val outer: ReportUserAuthCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // This differs from ReportUserSignUpClick only in the first argument to
        // startAuthorizationFlow.
        outer.disposables.add(
            outer.authManager.startAuthorizationFlow(false, true, null, false) { authData ->
                val uid = authData.info.userId
                // outer.data must be a ChatMiniProfileData, or the cast throws inside the auth
                // callback. The self-report check compares against chatData.userId, while the
                // already-reported list comes from outer.data.
                if (outer.chatData.userId != uid && !(outer.data as ChatMiniProfileData).userReportedBy.contains(uid)) {
                    // The message is formatted with the reported user's name, so the dialog names
                    // who is being reported.
                    outer.presenter.showDialog(
                        message = outer.presenter.context.getString(
                            R.string.report_user_dialog_text, outer.chatData.userName
                        ),
                        action = R.string.comment_report_dialog_report_btn,
                        onClickListener = DialogInterface.OnClickListener { dialog, which ->
                            outer.presenter.view?.closeUserMenu()
                            // The report is recorded before the request is sent, so it is counted
                            // even if the request later fails.
                            outer.presenter.trackReport()
                            outer.presenter.disposables.add(
                                outer.presenter.interactor.reportUser(uid, outer.chatData.userId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ response ->
                                        response.error?.let {
                                            outer.presenter.resolveError(
                                                "Failed to report user!",
                                                it,
                                                R.string.ban_dialog_report_text
                                            )
                                        } ?: run {
                                            outer.presenter.view?.showReportedMessage(
                                                outer.chatData.getReportUserInfoBubbleText(
                                                    outer.presenter.context
                                                )
                                            )
                                        }

                                    }, {
                                        // A network or stream error ends the subscription here,
                                        // and no bubble is shown.
                                        outer.presenter.resolveError(
                                            "Failed to report user!",
                                            it,
                                            R.string.ban_dialog_report_text
                                        )
                                    })
                            )
                        })
                }
            })
    }
}
