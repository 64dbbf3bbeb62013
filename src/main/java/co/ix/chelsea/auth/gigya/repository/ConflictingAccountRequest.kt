/*
 * Wraps the accounts.getConflictingAccount call as a SingleOnSubscribe, so each subscription to a
 * Single built from it sends one request whose response is decoded into
 * ConflictingAccountResponse.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ConflictingAccountResponse
import com.gigya.android.sdk.network.GigyaError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class ConflictingAccountRequest internal constructor(
    private val interactor: AuthInteractor,
    method: String,
    private val params: Map<String, @JvmWildcard Any>,
    private val restAdapter: Int,
    private val errorMapper: (GigyaError) -> GigyaException
) : SingleOnSubscribe<ConflictingAccountResponse> {

    /**
     * subscribe emits nothing itself, so the Single settles only through the
     * AuthInteractor.CommonGigyaCallback built from this emitter and errorMapper.
     */
    override fun subscribe(it: SingleEmitter<ConflictingAccountResponse>) {
        interactor.gigya.send(
            "accounts.getConflictingAccount",
            params,
            restAdapter,
            ConflictingAccountResponse::class.java,
            AuthInteractor.CommonGigyaCallback(it, errorMapper)
        )
    }

}
