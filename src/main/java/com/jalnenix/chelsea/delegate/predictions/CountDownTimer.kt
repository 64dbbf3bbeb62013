package com.jalnenix.chelsea.delegate.predictions

import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import io.reactivex.disposables.Disposable

/**
 * Base for countdown delegates. It keeps the lifecycle manager and the current subscription.
 */
abstract class CountDownTimer(val lifecycleManager: LifecycleManager) {
    var disposable: Disposable? = null
}
