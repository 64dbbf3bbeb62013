/*
 * Contract for reading a lifecycle's current state and events, and for transformers that keep Rx
 * streams subscribed only while the lifecycle is at least a given state.
 */
package com.jalnenix.common.base.activity.lifecycle

import androidx.lifecycle.Lifecycle
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer

interface LifecycleManager {
    val currentState: Lifecycle.State

    fun observeEvent(): Observable<Lifecycle.Event>

    fun <T> subscribeWhile(state: Lifecycle.State): ObservableTransformer<T, T>

    fun <T> subscribeFlowableWhile(state: Lifecycle.State): FlowableTransformer<T, T>

    fun <T> subscribeSingleWhile(state: Lifecycle.State): SingleTransformer<T, T>
}
