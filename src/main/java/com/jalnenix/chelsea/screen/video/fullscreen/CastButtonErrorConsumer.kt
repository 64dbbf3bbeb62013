/*
 * Logs every error from the cast button stream through Timber and takes no other action.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import io.reactivex.functions.Consumer
import timber.log.Timber

object CastButtonErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }

}
