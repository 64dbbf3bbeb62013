/*
 * Delays an emission until the presenter's lifecycle is at least RESUMED. It passes the value
 * through at once when the lifecycle is already resumed. Otherwise it waits for the first
 * lifecycle event seen while the state is RESUMED or above, then emits the value once and
 * completes.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.functions.Function

class WaitForResumedStateFunction(
    private val presenter: LiveStreamScreenPresenter
) : Function<Unit, Observable<Unit>> {

    override fun apply(ignored: Unit): Observable<Unit> {
        if (presenter.lifecycleManager.currentState >= Lifecycle.State.RESUMED) {
            return Observable.just(ignored)
        } else {
            return presenter.lifecycleManager
                .observeEvent()
                .filter {
                    // The filter reads the manager's current state rather than the event itself,
                    // so any event emitted while the state is RESUMED or above ends the wait.
                    presenter.lifecycleManager.currentState >= Lifecycle.State.RESUMED
                }
                .firstOrError()
                .map { ignored }
                .toObservable()
        }
    }

}
