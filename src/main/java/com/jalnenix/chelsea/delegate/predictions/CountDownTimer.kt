/*
 * Runs a countdown to a game start time that ticks once a second. It is gated through the
 * lifecycle manager on the STARTED state, and each tick is rendered on the main thread by
 * CountDownTextConsumer. Any failure goes to the shared error consumer.
 */
package com.jalnenix.chelsea.delegate.predictions

import androidx.lifecycle.Lifecycle
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.sql.Timestamp
import java.util.concurrent.TimeUnit

abstract class CountDownTimer(val lifecycleManager: LifecycleManager) {
    var disposable: Disposable? = null

    /**
     * Replaces any running countdown with one ticking every second until gameStartTime.
     */
    fun bindTime(gameStartTime: Timestamp) {
        disposable?.dispose()
        // Truncates to whole epoch seconds, so any part of a second in the start time is dropped.
        val gameStartSeconds = TimeUnit.MILLISECONDS.toSeconds(gameStartTime.time)
        // switchMap drops the old tick stream on any new upstream emission and works out the
        // remaining seconds again from the clock.
        disposable = Observable.just(Unit)
            .compose(lifecycleManager.subscribeWhile<Unit>(Lifecycle.State.STARTED))
            .switchMap(CountDownTicksFunction(gameStartSeconds))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountDownTextConsumer(this, gameStartSeconds), CountDownErrorConsumer.INSTANCE)
    }
}
