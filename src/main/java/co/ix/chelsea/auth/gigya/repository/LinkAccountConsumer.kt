/*
 * Applies a linked account result locally, storing its user data and then any returned session.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import io.reactivex.functions.Consumer

internal class LinkAccountConsumer(private val owner: AuthInteractor) : Consumer<AccountInfo> {

    override fun accept(it: AccountInfo) {
        owner.updateLocalUserData(it)
        // The session is set only when sessionInfo is non-null.
        it.sessionInfo?.let { owner.gigya.setSession(it) }
    }

}
