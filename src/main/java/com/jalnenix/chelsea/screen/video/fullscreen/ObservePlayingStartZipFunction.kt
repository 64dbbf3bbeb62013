package com.jalnenix.chelsea.screen.video.fullscreen

import io.reactivex.functions.BiFunction
import kotlin.Unit

/**
 * Used with zip: it turns one event from each source into one empty signal.
 */
class ObservePlayingStartZipFunction : BiFunction<Unit, Unit, Unit> {

    // Both sources only signal an event, so the zipped result carries no data
    override fun apply(videoPlayerState: Unit, adsState: Unit) {
    }

}
