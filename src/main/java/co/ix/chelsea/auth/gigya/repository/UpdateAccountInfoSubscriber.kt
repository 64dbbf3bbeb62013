package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class UpdateAccountInfoSubscriber<T>(
        private val interactor: GigyaAuthInteractor,
        method: String,
        private val params: Map<String, Any>,
        private val restAdapter: Int,
        private val errorMapper: GigyaExceptionMapper
) : SingleOnSubscribe<T> {
    /**
     * Each subscription sends one accounts.setAccountInfo request; the reply is parsed as
     * AccountInfo and failures go through errorMapper.
     */
    override fun subscribe(e: SingleEmitter<T>) {
        interactor.gigya.send(
                "accounts.setAccountInfo", params, restAdapter,
                AccountInfo::class.java, GigyaAuthInteractor.CommonGigyaCallback(e, errorMapper))
    }
}
