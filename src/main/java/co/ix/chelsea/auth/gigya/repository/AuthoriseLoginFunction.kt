/*
 * Builds the login Single. The credentials are sent through AuthInteractorSendLoginSubscriber,
 * failures are routed through LogoutOnErrorMapper, the returned AccountInfo is stored locally, and
 * it is then converted to an Account.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.local.Account
import io.reactivex.Single
import io.reactivex.functions.Function

internal class AuthoriseLoginFunction internal constructor(
    private val interactor: AuthInteractor,
    private val login: String,
    private val password: String
) : Function<Any, Single<Account>> {

    override fun apply(t: Any): Single<Account> {
        val parameters: Map<String, Any> = mapOf(
                Pair("loginID", login),
                Pair("password", password),
                Pair("include", "profile,data"),
                Pair("sessionExpiration", -2)
        )

        // The typed login is given to the mapper so that exceptions carry it instead of the stored
        // user id.
        val errorMapper = AuthorizeInternallyErrorMapper(interactor, login)
        // doOnSuccess runs before map so LocalUserDataUpdater receives the full AccountInfo.
        // Nothing is sent until the returned Single is subscribed.
        return Single.create<AccountInfo>(AuthInteractorSendLoginSubscriber(interactor, parameters, errorMapper))
                .onErrorResumeNext(LogoutOnErrorMapper(interactor, errorMapper))
                .doOnSuccess(LocalUserDataUpdater(interactor))
                .map(AuthoriseLocalAccountMapper)
    }

}
