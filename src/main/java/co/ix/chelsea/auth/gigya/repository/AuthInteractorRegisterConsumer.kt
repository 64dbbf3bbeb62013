/*
 * Applies a registration result: stores the account data through the interactor, then replaces the
 * SDK session only when the response includes one.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import io.reactivex.functions.Consumer

class AuthInteractorRegisterConsumer(private val interactor: AuthInteractor) :
    Consumer<AccountInfo> {

    override fun accept(t: AccountInfo) {
        interactor.updateLocalUserData(t)
        t.sessionInfo?.let {
            interactor.gigya.session = it
        }
    }
}
