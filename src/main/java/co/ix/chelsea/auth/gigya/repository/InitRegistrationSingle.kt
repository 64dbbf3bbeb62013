/*
 * Wraps the Gigya accounts.initRegistration call as a Single source, sending it through the
 * owner's gigya client on each subscription.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AuthInfo

import com.gigya.android.sdk.network.GigyaError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class InitRegistrationSingle(
        private val owner: AuthInteractor,
        label: String,
        params: Map<String, Any>,
        private val restAdapter: Int,
        private val errorMapper: (GigyaError) -> GigyaException
) : SingleOnSubscribe<AuthInfo> {

    override fun subscribe(it: SingleEmitter<AuthInfo>) {
        val method = "accounts.initRegistration"
        val params = emptyMap<String, Any>()
        // The emitter and errorMapper go to CommonGigyaCallback, so that callback ends the Single,
        // with AuthInfo as the requested result type.
        owner.gigya.send(method, params, restAdapter, AuthInfo::class.java, AuthInteractor.CommonGigyaCallback(it, errorMapper))
    }

}
