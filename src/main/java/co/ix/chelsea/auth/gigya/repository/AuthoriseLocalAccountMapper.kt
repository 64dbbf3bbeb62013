/*
 * Converts an AccountInfo into the local Account model through toLocalAccount, for use as an
 * RxJava map step.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.local.Account
import io.reactivex.functions.Function

internal object AuthoriseLocalAccountMapper : Function<AccountInfo, Account> {
    override fun apply(t: AccountInfo): Account {
        return t.toLocalAccount()
    }
}
