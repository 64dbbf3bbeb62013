/*
 * Sends accounts.finalizeRegistration through the interactor's Gigya instance when a Single built
 * from it is subscribed, decoding the reply as AccountInfo and mapping failures with the supplied
 * errorMapper.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import com.gigya.android.sdk.network.GigyaError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class FinalizeRegistrationRequest : SingleOnSubscribe<AccountInfo> {

    private val interactor: AuthInteractor
    private val params: Map<String, @JvmWildcard Any>
    private val restAdapter: Int
    private val errorMapper: (GigyaError) -> GigyaException

    /**
     * Stores the interactor, parameters, restAdapter and errorMapper that subscribe later hands to
     * gigya.send.
     */
    internal constructor(
        interactor: AuthInteractor,
        method: String,
        parameters: Map<String, @JvmWildcard Any>,
        restAdapter: Int,
        errorMapper: (GigyaError) -> GigyaException
    ) {
        this.interactor = interactor
        this.params = parameters
        this.restAdapter = restAdapter
        this.errorMapper = errorMapper
    }

    /**
     * One request is sent per subscription. The emitter is settled only through the
     * CommonGigyaCallback created from it and errorMapper.
     */
    override fun subscribe(it: SingleEmitter<AccountInfo>) {
        interactor.gigya.send(
            "accounts.finalizeRegistration",
            params,
            restAdapter,
            AccountInfo::class.java,
            AuthInteractor.CommonGigyaCallback(it, errorMapper)
        )
    }

}
