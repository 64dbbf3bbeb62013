/*
 * Gates user actions behind sign-in: each entry point either passes the current AuthData to the
 * caller's action or opens the join-us, login or sign-up screen and waits. Sign-in state comes
 * from the stored user info stream, checked against the session token each time it emits.
 * startAuthorizationFlow subscribes to that stream, navigating while signed out and handing each
 * signed-in value to the action. Each new flow disposes the previous one, so only the latest stays
 * subscribed. The dialog overloads return SerialDisposables so the caller can cancel whichever
 * step is current.
 */
package com.jalnenix.chelsea.authorisation

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.auth.gigya.repository.LogoutErrorConsumer
import co.ix.chelsea.auth.gigya.repository.LogoutResponseConsumer
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.chelseafc.the5thstand.R
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.common.storage.observeOptional
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenConfiguration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.disposables.SerialDisposable

import timber.log.Timber

class AuthManager(
	val userSettings: UserSettings,
	val router: UriRouter,
	val authInteractor: AuthInteractor) {

	/**
	 * Holds the latest flow from startAuthorizationFlow. It starts disposed, so replacing it the
	 * first time disposes nothing.
	 */
	var lastEnsureAuthoriseDisposable: Disposable = Disposables.disposed()

	/**
	 * While signed out this opens the join-us screen with message and modal. signUp only matters
	 * on the login path, which this call never takes.
	 */
	fun ensureAuthorised(
		signUp: Boolean = false,
		modal: Boolean = false,
		message: String? = null,
		action: (AuthData) -> Unit
	) = startAuthorizationFlow(signUp, modal, message, true, action)

	/**
	 * Runs action at once when signed in. Otherwise asks with a dialog, and log in or sign up starts
	 * the flow that runs action once authorised; disposing the result drops that flow. [message] is
	 * shown on the login screen; cancelling the dialog runs [cancelAction].
	 */
	fun showAuthorisationDialog(
		dialogFactory: DialogsFactory,
		dialogUiData: AuthDialogUiData,
		message: String? = null,
		cancelAction: ((DialogInterface) -> Unit)? = null,
		action: (AuthData) -> Unit = {}
	): Disposable {
		// Already signed in: no dialog is shown, and the returned flow passes the current AuthData
		// to action.
		if (isAuthorised) return ensureAuthorised(action = action)
		// Returned before any button is pressed. If the caller disposes it first, a flow set later
		// by a button is disposed at once.
		val flow = SerialDisposable()
		createBaseAuthDialog(dialogFactory, dialogUiData)
			.setPositiveButton(dialogUiData.loginButtonText) { _, _ ->
				flow.set(startAuthorizationFlow(false, false, message, false, action))
			}
			.setNegativeButton(dialogUiData.cancelButtonText) { dialog, _ -> cancelAction?.invoke(dialog) }
			.setOnCancelListener { cancelAction?.invoke(it) }
			.apply {
				// The sign-up choice appears as the neutral button only when the UI data asks for
				// it.
				if (dialogUiData.isNeedSignUpButton) {
					setNeutralButton(dialogUiData.signUpButtonText) { _, _ ->
						flow.set(startAuthorizationFlow(true, false, message, false, action))
					}
				}
			}
			.show()
		return flow
	}

	/**
	 * As above, for a request that needs the user's token: once authorised, [action] runs once with
	 * the user's JWT and country.
	 */
	fun showAuthorisationDialog(
		dialogFactory: DialogsFactory,
		dialogUiData: AuthDialogUiData,
		message: String?,
		cancelAction: (DialogInterface) -> Unit,
		action: (userToken: String, country: String?) -> Unit
	): Disposable {
		val request = SerialDisposable()
		// When the auth flow first delivers AuthData, the inner set replaces that flow with the
		// token request. SerialDisposable disposes the replaced flow, so later sign-in changes do
		// not request the token again.
		request.set(showAuthorisationDialog(dialogFactory, dialogUiData, message, cancelAction) { _: AuthData ->
			request.set(authInteractor.getJWTToken().observeOn(AndroidSchedulers.mainThread())
				.subscribe({ action(it.token, userSettings.country) }, Timber::e))
		})
		return request
	}

	/**
	 * Ends the session; a failure is only logged.
	 */
	fun logout(): Disposable = authInteractor.logout().subscribe(LogoutResponseConsumer, LogoutErrorConsumer)

	fun createBaseAuthDialog(
		dialogFactory: DialogsFactory,
		dialogUiData: AuthDialogUiData
	): AlertDialog.Builder {
		val dialogBuilder = AlertDialog.Builder(dialogFactory.activity, R.style.AlertDialogStyle)
		// The title is optional and is set only when present. The message and cancelable flag are
		// always applied.
		dialogUiData.title?.let(dialogBuilder::setTitle)
		dialogBuilder.setMessage(dialogUiData.message)
		dialogBuilder.setCancelable(dialogUiData.isCancelable)
		// The builder is returned unshown so callers can add buttons before calling show.
		return dialogBuilder
	}

	val userId: String?
		get() = if (isAuthorised) userSettings.userInfo?.userId else null

	/**
	 * A session token without stored user info, or the reverse, counts as signed out.
	 */
	val isAuthorised: Boolean
		get() = authInteractor.gigya.session?.sessionToken != null && userSettings.userInfo != null

	fun observeAuthorisation(): Observable<Optional<AuthData>> = userSettings
		.observeOptional { it::userInfo }
		.map {
			// The token is read on each userInfo emission. A change to the session alone emits
			// nothing.
			val sessionToken = authInteractor.gigya.session?.sessionToken
			val userInfo = it.toNullable()
			if (sessionToken != null && userInfo != null) {
				Some(AuthData(userInfo, sessionToken))
			} else {
				None
			}
		}
		.observeOn(AndroidSchedulers.mainThread())

	fun startAuthorizationFlow(
		signUp: Boolean,
		modal: Boolean,
		message: String?,
		startFromJoinUs: Boolean,
		action: (AuthData) -> Unit
	): Disposable {
		// Every Some emitted is passed to action, not just the first. Emissions are delivered on
		// the main thread, where navigation runs.
		val disposable = observeAuthorisation()
			.doOnNext { authState ->
				val authData = authState.toNullable()
				// Not signed in yet: open the join-us or the login/sign-up screen
				if (authData?.isAuthorised != true) {
					if (startFromJoinUs) {
						router.navigate(JoinUsScreenConfiguration(message = message, modal = modal))
					} else {
						router.navigate(AuthScreenContract.Configuration(signUp, message, modal))
					}
				}
			}
			.filter { it != None }
			.map { (it as Some).value }
			.subscribe(action::invoke) { Timber.e(it) }
		// This disposes the previous flow even if another caller still holds its disposable.
		lastEnsureAuthoriseDisposable.dispose()
		lastEnsureAuthoriseDisposable = disposable
		return disposable
	}
}
