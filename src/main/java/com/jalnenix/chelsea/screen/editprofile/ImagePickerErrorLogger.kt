/*
 * Error consumer for the image picker stream that only logs the throwable through Timber and does
 * not rethrow.
 */
package com.jalnenix.chelsea.screen.editprofile

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ImagePickerErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e, "Failed to consume image picker result")
    }
}
