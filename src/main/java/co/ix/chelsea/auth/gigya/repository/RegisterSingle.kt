/*
 * Wraps the Gigya accounts.register call as a Single source, sending the given params through the
 * owner's gigya client on each subscription.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import com.gigya.android.sdk.network.GigyaError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class RegisterSingle(
        private val owner: AuthInteractor,
        label: String,
        private val params: Map<String, Any>,
        private val restAdapter: Int,
        private val errorMapper: (GigyaError) -> GigyaException
) : SingleOnSubscribe<AccountInfo> {

    override fun subscribe(it: SingleEmitter<AccountInfo>) {
        val method = "accounts.register"
        // CommonGigyaCallback is handed the emitter and errorMapper, so it ends the Single with
        // AccountInfo or a mapped error.
        owner.gigya.send(method, params, restAdapter, AccountInfo::class.java, AuthInteractor.CommonGigyaCallback(it, errorMapper))
    }

}
