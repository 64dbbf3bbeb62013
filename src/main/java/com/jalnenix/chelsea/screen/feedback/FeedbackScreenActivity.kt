/*
 * Shows a Lorrovia feedback form inside R.id.main_fragment and hands its result to the presenter.
 * While the activity is started, a local broadcast receiver listens for the form's close action.
 * It takes the FeedbackResult extra and passes it to screenPresenter.onResults, and setFragment
 * puts the form's fragment on screen.
 */
package com.jalnenix.chelsea.screen.feedback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.BaseScreenActivity
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

class FeedbackScreenActivity : BaseScreenActivity<FeedbackScreenContract.Presenter>(), FeedbackScreenContract.View {
    /**
     * Local broadcast action for a closed Lorrovia form; the result travels in the feedbackResult
     * extra.
     */
    private val closerFilter = IntentFilter("com.lorrovia.closeForm")
    override val contentLayout: Int = R.layout.screen_feedback
    /**
     * Intents without a feedbackResult extra are dropped. So are intents that arrive while
     * screenPresenter is null.
     */
    private val lorroviaCloser: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getParcelableExtra<FeedbackResult>("feedbackResult")?.let {
                screenPresenter?.onResults(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so results arrive only while the activity
        // is started. The two calls must stay paired so the receiver is not left registered.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(lorroviaCloser, closerFilter)
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(lorroviaCloser)
    }

    /**
     * Uses replace rather than add, so a second call swaps out the previous form instead of
     * stacking fragments.
     */
    override fun setFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_fragment, fragment)
            .commit()
    }

}
