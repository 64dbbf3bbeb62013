/*
 * Converts a getAccount response to the local Account model through toLocalAccount; it holds no
 * state and is a singleton.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.local.Account

import io.reactivex.functions.Function

object AuthInteractorSendGetAccountRequestMapper : Function<AccountInfo, Account> {
    override fun apply(t: AccountInfo): Account {
        return t.toLocalAccount()
    }
}
