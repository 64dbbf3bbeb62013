/*
 * Mirrors an Android Lifecycle into two Rx subjects and builds transformers that gate streams on
 * lifecycle state. An observer added at construction pushes the current state, then the event, on
 * every lifecycle event. Each transformer maps the state to whether it is at least the requested
 * one and drops repeats. It then uses switchMap, so true subscribes to upstream and false disposes
 * it.
 */
package com.jalnenix.common.base.activity.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ScreenLifecycleManager(private val lifecycle: Lifecycle) : LifecycleManager {
    override val currentState: Lifecycle.State
        get() = lifecycle.currentState!!

    /**
     * Seeded with the state at construction, so new subscribers get the current state at once
     * instead of waiting for the next event.
     */
    private val subjectState: BehaviorSubject<Lifecycle.State> = BehaviorSubject.createDefault(lifecycle.currentState)

    /**
     * A PublishSubject, so subscribers see only events that happen after they subscribe.
     */
    private val subjectEvent: PublishSubject<Lifecycle.Event> = PublishSubject.create()

    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_ANY)
            fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
                // State is pushed before the event, so gated streams have already switched when
                // event observers run.
                subjectState.onNext(currentState)
                subjectEvent.onNext(event)
            }
        })
    }

    override fun observeEvent(): Observable<Lifecycle.Event> = subjectEvent.hide()!!

    /**
     * For example, with RESUMED requested, ON_PAUSE lowers the state to STARTED, which gives false
     * and disposes upstream. ON_RESUME gives true and subscribes to upstream again. Since
     * subjectState never completes, the result does not complete even after upstream does.
     */
    override fun <T> subscribeWhile(state: Lifecycle.State): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            subjectState.map { it.isAtLeast(state) }
                .distinctUntilChanged()
                .switchMap { active ->
                    if (active) upstream else Observable.never()
                }
        }
    }

    /**
     * DROP is applied only to the sparse stream of state flags, and upstream keeps its own
     * backpressure.
     */
    override fun <T> subscribeFlowableWhile(state: Lifecycle.State): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            subjectState.map { it.isAtLeast(state) }
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.DROP)
                .switchMap { active ->
                    if (active) upstream else Flowable.never()
                }
        }
    }

    /**
     * firstOrError takes the first value the upstream emits while active. While inactive, the
     * Single waits until the state rises again.
     */
    override fun <T> subscribeSingleWhile(state: Lifecycle.State): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            subjectState.map { it.isAtLeast(state) }
                .distinctUntilChanged()
                .switchMap { active ->
                    if (active) upstream.toObservable() else Observable.never()
                }
                .firstOrError()
        }
    }
}
