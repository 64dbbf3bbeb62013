/*
 * Rx consumer that passes each received AccountInfo to the owner's updateLocalUserData as a side
 * effect.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo

import io.reactivex.functions.Consumer

internal class UpdateLocalUserDataConsumer(
        private val owner: AuthInteractor
) : Consumer<AccountInfo> {

    override fun accept(it: AccountInfo) = owner.updateLocalUserData(it)

}
