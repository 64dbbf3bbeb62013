/*
 * Runs a Gigya social login for the given provider and publishes the outcome into the interactor's
 * lastSocialAuthSubject instead of returning it. A success carries the uid and regToken, a cancel
 * becomes an error with code 200001, and a failure becomes an exception from AuthErrorMapper with
 * the provider looked up by id. Passing a regToken switches the login to link mode.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.AuthInfo
import co.ix.chelsea.repository.base.Response

import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.network.GigyaError
import com.gojuno.koptional.Some

import io.reactivex.functions.Action

/**
 * Social login with the parameters:
 * x_pending_registration=false
 * include=profile,data
 * sessionExpiration=-2
 */
class SocialLoginAction(
    private val interactor: AuthInteractor,
    private val provider: String?,
    private val regToken: String?
) : Action {

    override fun run() {

        interactor.gigya.login(
            provider,
            mutableMapOf<String, Any>(
                "x_pending_registration" to false,
                "include" to "profile,data",
                "sessionExpiration" to -2
            ).apply {
                // With a regToken the login runs in link mode, attaching the social identity to
                // that pending registration.
                if (regToken != null) {
                    put("regToken", regToken)
                    put("loginMode", "link")
                }
            },
            object : GigyaLoginCallback<AccountInfo>() {

                override fun onSuccess(response: AccountInfo) {
                    interactor.lastSocialAuthSubject
                        .onNext(Some(Response(AuthInfo(response.uid, response.regToken), null)))
                }

                override fun onOperationCanceled() {
                    super.onOperationCanceled()
                    // cancellation is reported as an error with code 200001
                    interactor.lastSocialAuthSubject
                        .onNext(Some(Response(null, GigyaException(GigyaError(200001, "", "")))))
                }

                // A null provider id gives a mapper without a provider.
                override fun onError(error: GigyaError) {
                    interactor.lastSocialAuthSubject
                        .onNext(
                            Some(
                                Response(
                                    null,
                                    AuthErrorMapper(interactor, provider?.let { LoginProvider.getById(it) })(error)
                                )
                            )
                        )
                }
            })
    }
}
