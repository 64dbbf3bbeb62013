/*
 * Drives a per-second countdown to a game's start and writes it into one bound TextView. A
 * delegate calls bindTextView with its row's view, then startCountDown with the start time. Each
 * start disposes the previous timer first, so one presenter runs one countdown at a time. The
 * timer stream is built inside lifecycleManager.subscribeWhile(STARTED), ticks on the computation
 * scheduler and formats on the main thread. unbind drops the view and stops the timer when the row
 * is recycled.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate

import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.chelseafc.the5thstand.R

import com.jalnenix.common.base.activity.lifecycle.LifecycleManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import java.sql.Timestamp
import java.util.concurrent.TimeUnit

import timber.log.Timber

class CountDownDelegatesPresenter(
    private val lifecycleManager: LifecycleManager
) {

    var textView: TextView? = null
    /**
     * Starts as an already-disposed handle, so the first startCountDown can call dispose without a
     * null check.
     */
    private var countdownTimerDisposable: Disposable = Disposables.disposed()

    /**
     * Stays null unless a caller sets it; when set, it is called on the main thread after the last
     * tick of a countdown.
     */
    var onTimerCompleted: OnTimerCompletedListener? = null

    interface OnTimerCompletedListener {
        fun onTimerCompleted()
    }

    fun bindTextView(textView: TextView) {
        this.textView = textView
    }

    fun startCountDown(time: Timestamp) {
        // Whole epoch seconds, with milliseconds truncated, so the value lines up with the second
        // values that intervalRange emits.
        val gameStart = TimeUnit.MILLISECONDS.toSeconds(time.time)

        // Stops any earlier countdown so that rebinding does not leave two timers writing into the
        // same view.
        countdownTimerDisposable.dispose()

        countdownTimerDisposable = Observable.just(Unit)
            .compose(lifecycleManager.subscribeWhile(Lifecycle.State.STARTED))
            .switchMap {
                // Emits the current epoch second once per second up to and including the game start
                val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                // The count spans now to gameStart inclusive, so the last tick gives a diff of
                // zero. A start that has already passed gives one zero tick, then completion.
                Observable.intervalRange(minOf(nowSeconds, gameStart), maxOf(gameStart - nowSeconds, 0) + 1, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        onTimerCompleted?.onTimerCompleted()
                        // Also releases the outer subscription once the final tick has been
                        // delivered.
                        countdownTimerDisposable.dispose()
                    }
            }
            .filter { textView != null }
            .subscribe({
                textView?.let { view ->
                    val diff = gameStart - it
                    val seconds = diff % 60
                    val minutes = TimeUnit.SECONDS.toMinutes(diff) % 60
                    val hours = TimeUnit.SECONDS.toHours(diff) % 24
                    val days = TimeUnit.SECONDS.toDays(diff)

                    val isDay = days != 0L
                    val isHour = hours != 0L
                    val isMin = minutes != 0L
                    val isSec = seconds != 0L

                    val daysStr = view.resources.getString(R.string.number_format_one_digit, days)
                    // A unit uses the two-digit format whenever any larger unit is non-zero, and
                    // otherwise only when it is above 9; for example, 0 days, 0 hours, 5 minutes
                    // and 7 seconds gives one-digit minutes and two-digit seconds.
                    val hoursStr = if (isDay || (isHour && hours > 9)) {
                        view.resources.getString(R.string.number_format_two_digits, hours)
                    } else {
                        view.resources.getString(R.string.number_format_one_digit, hours)
                    }
                    val minutesStr = if (isDay || isHour || (isMin && minutes > 9)) {
                        view.resources.getString(R.string.number_format_two_digits, minutes)
                    } else {
                        view.resources.getString(R.string.number_format_one_digit, minutes)
                    }
                    val secondsStr = if (isDay || isHour || isMin || (isSec && seconds > 9)) {
                        view.resources.getString(R.string.number_format_two_digits, seconds)
                    } else {
                        view.resources.getString(R.string.number_format_one_digit, seconds)
                    }

                    // Picks the template by the largest non-zero unit and drops the zero units
                    // above it; a diff of 45 or 0 uses the seconds-only template, and 3600 uses
                    // the hours template.
                    view.text = when {
                        days == 0L && hours == 0L && minutes == 0L -> view.resources.getString(
                            R.string.placeholder_game_teaser_time_nomin,
                            secondsStr
                        )
                        days == 0L && hours == 0L -> view.resources.getString(
                            R.string.placeholder_game_teaser_time_nohour,
                            minutesStr,
                            secondsStr
                        )
                        days == 0L -> view.resources.getString(
                            R.string.placeholder_game_teaser_time_noday,
                            hoursStr,
                            minutesStr,
                            secondsStr
                        )
                        else -> view.resources.getString(
                            R.string.placeholder_game_teaser_time,
                            daysStr,
                            hoursStr,
                            minutesStr,
                            secondsStr
                        )
                    }
                }
            }, { Timber.e(it) })
    }

    /**
     * Called when a row is recycled; after this, ticks are filtered out and the timer stops.
     */
    fun unbind() {
        textView = null
        countdownTimerDisposable.dispose()
    }
}
