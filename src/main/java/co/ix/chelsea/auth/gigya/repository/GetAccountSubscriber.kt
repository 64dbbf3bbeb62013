/*
 * Turns the SDK's callback-based account fetch into an RxJava Single, where each subscription
 * makes one getAccount call with the stored params.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class GetAccountSubscriber(
        private val interactor: AuthInteractor,
        private val params: Map<String, Any>,
        private val errorMapper: GigyaExceptionMapper
) : SingleOnSubscribe<AccountInfo> {
    override fun subscribe(e: SingleEmitter<AccountInfo>) {
        // Nothing is emitted here, because the emitter and errorMapper are handed to the shared
        // login callback.
        interactor.gigya.getAccount(params, AuthInteractor.CommonGigyaLoginCallback(e, errorMapper))
    }
}
