/*
 * Opens the Chromecast chooser dialog each time the cast button click stream emits, reaching the
 * view through the lambda's presenter; nothing happens while that view is null.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import io.reactivex.functions.Consumer
import kotlin.Unit

class CastChooserConsumer(private val lambda: CastButtonClickLambda) : Consumer<Unit> {

    override fun accept(t: Unit) {
        lambda.presenter.view?.showChromeCastChooserDialog()
    }

}
