/*
 * Sends an accounts.setAccountInfo request through the SDK each time the Single is subscribed,
 * asking for the response to be parsed as AccountInfo. Unlike the login and getAccount subscribers
 * it uses the generic CommonGigyaCallback, which receives the emitter and the given error mapper.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import com.gigya.android.sdk.network.GigyaError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class AuthInteractorUpdateAccountInfoSubscriber(
    private val interactor: AuthInteractor,
    api: String,
    private val params: Map<String, Any>,
    private val restAdapter: Int,
    private val errorMapper: (GigyaError) -> GigyaException
) : SingleOnSubscribe<AccountInfo> {

    override fun subscribe(emitter: SingleEmitter<AccountInfo>) {
        // The method name is fixed, so every subscription sets account info; restAdapter is
        // forwarded to send unchanged.
        interactor.gigya.send(
            "accounts.setAccountInfo",
            params,
            restAdapter,
            AccountInfo::class.java,
            AuthInteractor.CommonGigyaCallback(
                emitter,
                errorMapper
            )
        )
    }
}
