package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.local.Account

import io.reactivex.functions.Function

/**
 * Stateless Rx function that converts an AccountInfo from account linking into a local Account.
 */
internal object LinkAccountToLocalMapper : Function<AccountInfo, Account> {

    override fun apply(it: AccountInfo): Account = it.toLocalAccount()

}
