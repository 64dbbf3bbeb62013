/*
 * Contract for registering Rx Disposables with an owner and later disposing them.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import io.reactivex.disposables.Disposable

interface DisposablesContainer {
    fun Disposable.addToLifecycle()
    fun dispose()
}
