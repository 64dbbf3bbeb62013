package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AuthInfo

import com.gigya.android.sdk.network.GigyaError

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class InitRegistrationSingle<T>(
        private val owner: AuthInteractor,
        label: String,
        params: Map<String, Any>,
        private val restAdapter: Int,
        private val errorMapper: (GigyaError) -> GigyaException
) : SingleOnSubscribe<T> {

    /**
     * Each subscription sends its own initRegistration request. The reply is parsed as AuthInfo,
     * and failures go through errorMapper.
     */
    override fun subscribe(it: SingleEmitter<T>) {
        val method = "accounts.initRegistration"
        val params = emptyMap<String, Any>()
        owner.gigya.send(method, params, restAdapter, AuthInfo::class.java, AuthInteractor.CommonGigyaCallback(it, errorMapper))
    }

}
