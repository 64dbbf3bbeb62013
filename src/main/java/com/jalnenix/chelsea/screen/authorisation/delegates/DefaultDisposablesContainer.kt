/*
 * Collects Rx subscriptions in one CompositeDisposable so that a single dispose call releases all
 * of them together.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DefaultDisposablesContainer : DisposablesContainer {

    private val disposablesContainer = CompositeDisposable()

    override fun Disposable.addToLifecycle() {
        disposablesContainer.add(this)
    }

    /**
     * clear disposes the held subscriptions but leaves the container usable for later additions.
     */
    override fun dispose() =
            disposablesContainer.clear()
}
