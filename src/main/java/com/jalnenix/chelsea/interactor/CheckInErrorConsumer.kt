/*
 * Handles a failed check-in request: it logs the throwable and, through the interactor's Moshi and
 * router, may show a generic error toast.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.chelseafc.the5thstand.R

import io.reactivex.functions.Consumer

import timber.log.Timber
import com.jalnenix.chelsea.ext.parseErrorResponse

class CheckInErrorConsumer(private val interactor: CheckInInteractor) : Consumer<Any> {

    override fun accept(t: Any) {
        // Any value that is not a Throwable fails here with ClassCastException.
        val error = t as Throwable
        Timber.e(error)
        interactor.apply {
            // A toast needs a parsed error code, so when parsing yields null nothing is shown
            // beyond the log.
            val errorCode = moshi.parseErrorResponse(error)
            // Error code 400012 is not reported to the user
            if (errorCode != null && errorCode.code != 400012) {
                router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
            }
        }
    }
}
