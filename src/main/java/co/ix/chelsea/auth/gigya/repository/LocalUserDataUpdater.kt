/*
 * Hands each successful AccountInfo to interactor.updateLocalUserData as a side-effect step in a
 * chain.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import io.reactivex.functions.Consumer

internal class LocalUserDataUpdater internal constructor(
    private val interactor: AuthInteractor
) : Consumer<AccountInfo> {

    override fun accept(t: AccountInfo) {
        interactor.updateLocalUserData(t)
    }

}
