/*
 * Turns the SDK's callback-based login into an RxJava Single, where each subscription makes one
 * login call with the stored params.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class LoginSubscriber(
        private val interactor: AuthInteractor,
        private val params: Map<String, Any>,
        private val errorMapper: GigyaExceptionMapper
) : SingleOnSubscribe<AccountInfo> {
    override fun subscribe(e: SingleEmitter<AccountInfo>) {
        // The result path is the same as for the account fetch, because it uses the same shared
        // login callback, emitter and errorMapper.
        interactor.gigya.login(params, AuthInteractor.CommonGigyaLoginCallback(e, errorMapper))
    }
}
