/*
 * Binds an AdPlacement row by moving that placement's ad view from AdsManager into the row's
 * container. It also mirrors the placement's loading state onto a progress bar, an error view and
 * the ad view. A view can have only one parent, so the ad view is first detached from wherever it
 * sits. The container's tag records the placement so a rebind of the same placement can be
 * skipped.
 */
package com.jalnenix.chelsea.delegate

import android.view.View
import android.view.ViewGroup

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ads.AdLoadingListener
import com.jalnenix.chelsea.ads.AdLoadingState
import com.jalnenix.chelsea.ads.AdPlacement
import com.jalnenix.chelsea.ads.AdsManager

import kotlinx.android.synthetic.main.delegate_ad_container.view.*

class AdDelegate(val adsManager: AdsManager, newLayout: Boolean) : SimpleDelegate<AdPlacement>(if (newLayout) R.layout.delegate_ad_container else R.layout.delegate_ad_container_legacy) {

    override fun onBindViewHolder(item: SimpleDelegate.ViewHolder, adPlacement: AdPlacement) {
        if (item.containerView.container.childCount > 0) {
            // Work is skipped only when this row already shows this placement and its ad view is
            // still attached to this very container.
            if (item.containerView.container.tag == adPlacement && adsManager.getContainer(adPlacement).adView.parent == item.containerView.container) return // we have already added it
            item.containerView.container.tag = adPlacement
            // Index 3 assumes the container holds three fixed children, so a fourth child can only
            // be the ad view added for an earlier placement.
            if (item.containerView.container.childCount == 4) item.containerView.container.removeViewAt(3) // drop the ad view attached for the previous placement
        }

        val adLoadingListener = object : AdLoadingListener {
            override fun onStateChanged(adLoadingState: AdLoadingState) {
                when (adLoadingState) {
                    AdLoadingState.NEW -> {
                        item.containerView.progress_bar.visible = true
                        item.containerView.loading_error.visible = false
                        item.containerView.container.findViewById<View>(R.id.ad_view)?.visible = false
                    }
                    AdLoadingState.LOADED -> {
                        item.containerView.progress_bar.visible = false
                        item.containerView.loading_error.visible = false
                        item.containerView.container.findViewById<View>(R.id.ad_view)?.visible = true
                    }
                    AdLoadingState.FAILED -> {
                        item.containerView.progress_bar.visible = false
                        item.containerView.loading_error.visible = true
                        item.containerView.container.findViewById<View>(R.id.ad_view)?.visible = false
                    }
                }
            }
        }

        val container = adsManager.getContainer(adPlacement)
        // The current state is applied at once so the row is right before any later change is
        // reported. Setting the listener replaces the one registered by whichever row showed this
        // placement before.
        adLoadingListener.onStateChanged(container.state)
        container.listener = adLoadingListener
        val adView = container.adView
        if (adView.parent != null) (adView.parent as ViewGroup).removeView(adView)
        // The fixed id lets the listener find the ad view with findViewById inside whichever
        // container now holds it.
        adView.id = R.id.ad_view
        item.containerView.container.addView(adView)
    }

}
