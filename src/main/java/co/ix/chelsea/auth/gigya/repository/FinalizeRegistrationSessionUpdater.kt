/*
 * Passes the sessionInfo of a finalized registration to the Gigya instance as its session.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import io.reactivex.functions.Consumer

internal class FinalizeRegistrationSessionUpdater internal constructor(
    private val interactor: AuthInteractor
) : Consumer<AccountInfo> {

    override fun accept(t: AccountInfo) {
        // A null sessionInfo makes this step do nothing, leaving the current session untouched.
        t.sessionInfo?.let { interactor.gigya.setSession(it) }
    }

}
