package com.jalnenix.chelsea.screen.chatcarcass

import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.screens.miniprofile.ChatMiniProfileData
import co.ix.chelsea.screens.miniprofile.MiniProfileData
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Handles the sign-in state when reporting a user. A signed-in user gets the report confirmation.
 * Anyone else gets a login or sign-up dialog first.
 */
internal class ReportUserAuthConsumer<T : Any>(
    private val disposable: CompositeDisposable,
    private val authManager: AuthManager,
    private val dialogFactory: DialogsFactory,
    private val dialogUiData: AuthDialogUiData,
    userId: String,
    private val chatData: ChatMiniProfileData,
    private val presenter: ChatPresenter<*>,
    private val profileData: MiniProfileData) : Consumer<Optional<AuthData>> {
  override fun accept(it: Optional<AuthData>) {
    val authData = it.toNullable()
    // A missing AuthData counts as not signed in and leads to the login dialog.
    if (authData?.isAuthorised ?: false) {
      val userId = authData!!.info.userId
      // No dialog is shown for reporting yourself or a user you already reported. profileData must
      // be a ChatMiniProfileData or this cast throws.
      if (chatData.userId != userId && !(profileData as ChatMiniProfileData).userReportedBy.contains(userId)) {
        presenter.showDialog(null, presenter.context.getString(R.string.report_user_dialog_text, chatData.userName), R.string.comment_report_dialog_report_btn, ReportUserConfirmListener(userId, this))
      }
    } else {
      val adb = authManager.createBaseAuthDialog(dialogFactory, dialogUiData)
      // With a sign-up button, each of the three buttons hands off to a listener that holds this
      // consumer.
      if (dialogUiData.isNeedSignUpButton) {
        adb.setPositiveButton(dialogUiData.signUpButtonText, ReportUserSignUpListener(this))
        adb.setNegativeButton(dialogUiData.loginButtonText, ReportUserLoginListener(this))
        adb.setNeutralButton(dialogUiData.cancelButtonText, ReportUserCancelListener(this))
      } else {
        // After login succeeds, the same self and already-reported checks run against the newly
        // signed-in id.
        adb.setPositiveButton(
          dialogUiData.loginButtonText
        ) { _, _ ->
          disposable.add(authManager.startAuthorizationFlow(false, true, null, false) { authData ->
            val currentUserId = authData.info!!.userId
            if (chatData.userId != currentUserId && !(profileData as ChatMiniProfileData).userReportedBy.contains(currentUserId)) {
              presenter.showDialog(null,
                presenter.context.getString(R.string.report_user_dialog_text, chatData.userName),
                R.string.comment_report_dialog_report_btn, { _, _ ->
                presenter.view?.closeUserMenu()
                presenter.trackReport()
                // Results are observed on the main thread because both outcomes touch the view.
                presenter.disposables.add(presenter.interactor.reportUser(currentUserId, chatData.userId)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe({ reportUserResponse ->
                    val error = reportUserResponse.error
                    // A response error and a stream failure both go to resolveError with the same
                    // message.
                    if (error == null) {
                      presenter.view?.showReportedMessage(chatData.getReportUserInfoBubbleText(presenter.context))
                    } else {
                      presenter.resolveError("Failed to report user!", error, R.string.ban_dialog_report_text)
                    }

                  }, { throwable: Throwable ->
                    presenter.resolveError("Failed to report user!", throwable, R.string.ban_dialog_report_text)
                  }))
              })
            }
          })
        }
        // Cancel only closes the dialog and starts no flow.
        adb.setNegativeButton(dialogUiData.cancelButtonText) { _, _ -> }
      }
      adb.setOnCancelListener {}
      adb.show()
    }
  }
}
