/*
 * Handles the result of a receipt validation as a stateless singleton function. A Success logs its
 * data at info level, and an Error sends its exception message through Sentry's logcat adapter.
 * Both use CBRestorePurchaseManager's simple class name as the tag.
 */
package com.quametix.android.restore

import android.util.Log

import com.quametix.android.exceptions.QuametixResult

import io.sentry.android.core.SentryLogcatAdapter

internal object ValidateReceiptCallback : (QuametixResult<*>) -> Unit {

    override fun invoke(it: QuametixResult<*>) {
        when (it) {
            is QuametixResult.Success -> {
                Log.i(CBRestorePurchaseManager.javaClass.simpleName,"result :  ${it.data}")
            }
            is QuametixResult.Error -> {
                SentryLogcatAdapter.e(CBRestorePurchaseManager.javaClass.simpleName,"Exception from Server - validateReceipt() :  ${it.exp.message}")
            }
        }
    }

}
