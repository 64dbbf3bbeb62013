/*
 * Wraps an account update in an RxJava Single, where each subscription sends one
 * accounts.setAccountInfo request through the SDK and asks for the response as AccountInfo.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class UpdateAccountInfoSubscriber(
        private val interactor: AuthInteractor,
        method: String,
        private val params: Map<String, Any>,
        private val restAdapter: Int,
        private val errorMapper: GigyaExceptionMapper
) : SingleOnSubscribe<AccountInfo> {
    override fun subscribe(e: SingleEmitter<AccountInfo>) {
        // Uses the shared non-login callback with errorMapper, and restAdapter is passed through
        // as given.
        interactor.gigya.send(
                "accounts.setAccountInfo", params, restAdapter,
                AccountInfo::class.java, AuthInteractor.CommonGigyaCallback(e, errorMapper))
    }
}
