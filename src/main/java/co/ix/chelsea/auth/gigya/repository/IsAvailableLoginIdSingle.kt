/*
 * Wraps the Gigya accounts.isAvailableLoginID call as a Single source, sending the given params
 * through the owner's gigya client on each subscription.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.network.GigyaError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class IsAvailableLoginIdSingle(
        private val owner: AuthInteractor,
        label: String,
        private val params: Map<String, Any>,
        private val restAdapter: Int,
        private val errorMapper: (GigyaError) -> GigyaException
) : SingleOnSubscribe<AuthInteractor.LoginAvailability> {

    override fun subscribe(it: SingleEmitter<AuthInteractor.LoginAvailability>) {
        val method = "accounts.isAvailableLoginID"
        // CommonGigyaCallback holds the emitter and errorMapper, so it ends the Single with a
        // LoginAvailability or a mapped exception.
        owner.gigya.send(method, params, restAdapter, AuthInteractor.LoginAvailability::class.java, AuthInteractor.CommonGigyaCallback(it, errorMapper))
    }

}
