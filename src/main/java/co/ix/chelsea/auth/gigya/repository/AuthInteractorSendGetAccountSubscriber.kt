/*
 * Starts an SDK getAccount call each time the Single is subscribed, passing the given parameters
 * unchanged. The shared login callback receives the emitter and the supplied error mapper, which
 * turns SDK errors into GigyaException.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import com.gigya.android.sdk.network.GigyaError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class AuthInteractorSendGetAccountSubscriber(
    private val interactor: AuthInteractor,
    private val params: Map<String, Any>,
    private val errorMapper: (GigyaError) -> GigyaException
) : SingleOnSubscribe<AccountInfo> {
    override fun subscribe(emitter: SingleEmitter<AccountInfo>) {
        interactor.gigya.getAccount(
            params,
            AuthInteractor.CommonGigyaLoginCallback(
                emitter,
                errorMapper
            )
        )
    }
}
