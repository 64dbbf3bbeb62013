/*
 * Presents the no-network state as a modal dialog that the presenter drives. Its retry button
 * forwards clicks to presenter.retry(), and onDestroy detaches this view from the presenter.
 */
package com.jalnenix.chelsea.network

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.offline.NoNetworkContract

class NoNetworkDialog(context: Activity, private val presenter: NoNetworkContract.Presenter) : NoNetworkContract.View {
    private val dialog = AppCompatDialog(context).apply {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_no_network)
        // Back presses and outside taps cannot close it; showNoNetwork(false) does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Must follow dialog so its layout is set before this lookup, which may return null.
     */
    private val retryButton = dialog.findViewById<View>(R.id.no_network_retry).apply {
        this?.setOnClickListener { presenter.retry() }
    }

    override fun showNoNetwork(show: Boolean) {
        if (show) dialog.show() else dialog.dismiss()
    }

    override fun onDestroy() {
        presenter.detachView(this)
    }

    override fun showRetryInProgress(inProgress: Boolean) {
        retryButton?.isEnabled = !inProgress
    }
}
