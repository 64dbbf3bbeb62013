/*
 * Stateless Rx function that converts an AccountInfo into a local Account through toLocalAccount.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.local.Account

import io.reactivex.functions.Function

internal object ToLocalAccountMapper : Function<AccountInfo, Account> {

    override fun apply(it: AccountInfo): Account = it.toLocalAccount()

}
