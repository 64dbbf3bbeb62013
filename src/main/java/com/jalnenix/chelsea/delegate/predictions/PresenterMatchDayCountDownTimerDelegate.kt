/*
 * Extends CountDownTimer, built from a LifecycleManager, adding only a nullable TextView slot that
 * callers may fill.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.widget.TextView

import com.jalnenix.common.base.activity.lifecycle.LifecycleManager

class PresenterMatchDayCountDownTimerDelegate(lifecycleManager: LifecycleManager) : CountDownTimer(lifecycleManager) {
    var countdownTimerTextView: TextView? = null
}
