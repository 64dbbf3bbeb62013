/*
 * Connects social sign-in to the auth interactor and feeds outcomes into the presenter fields and
 * handlers received by delegation. socialLogin records the provider and starts authorisation.
 * observeSocialAuth turns each social auth result into an account-info request and sends it to
 * handleAuthResponse or handleAuthError.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.AuthInfo
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.auth.gigya.repository.GigyaException
import com.jalnenix.chelsea.screen.authorisation.AuthState
import io.reactivex.android.schedulers.AndroidSchedulers

class DefaultSocialAuth(
    private val authInteractor: AuthInteractor,
    authFields: AuthPresenterFields,
    disposablesContainer: DisposablesContainer,
    authorization: Authorization
) :
    AuthPresenterFields by authFields,
    DisposablesContainer by disposablesContainer,
    Authorization by authorization,
    SocialAuth {

    /**
     * Each result shows loading first; switchMap drops an unfinished account-info request when a
     * newer result arrives.
     */
    override fun observeSocialAuth() {
        authInteractor.observeLastSocialAuth()
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap {
                authView?.onLoading()

                val account: AuthInfo? = it.data
                val error: Throwable? = it.error

                // Missing data or one of these Gigya error codes ends the flow with an error
                if (account == null || (
                        ((error as? GigyaException)?.code == 403043)
                            || ((error as? GigyaException)?.code == 200009)
                        )
                ) throw error ?: Exception("Unknown error!")

                // Reached only with a non-null account, since the throw above sends the chain to
                // the error callback.
                return@switchMap authInteractor.getAccountInfoAfterSocialAuth(account)
                    .toObservable()
            }
            .subscribe({
                handleAuthResponse(it, AuthState.CONTINUE_REGISTRATION_SOCIAL)
            }, {
                handleAuthError(it)
                // An error ends the stream, so it subscribes again to keep getting results; each
                // retry adds another disposable to the lifecycle.
                observeSocialAuth()
            })
            .addToLifecycle()
    }

    /**
     * A GigyaException thrown while starting authorise goes to the shared error handler; other
     * exception types propagate.
     */
    override fun socialLogin(provider: LoginProvider, token: String?) {
        loginProvider = provider
        authView?.onLoading()
        try {
            authInteractor.authorise(
                provider.id,
                token
            )
                .addToLifecycle()
        } catch (e: GigyaException) {
            handleAuthError(e)
        }
    }
}
