/*
 * Loads banner ads through a main-thread queue. getContainer creates and caches one container per
 * placement and queues that placement when ads are enabled. A single runnable pops the next
 * placement, attaches a listener, fills in targeting values and starts the load. When a load
 * succeeds or fails, the listener updates the container's state, notifies its observer and reposts
 * the runnable, so loads continue in queue order.
 */
package com.jalnenix.chelsea.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import co.ix.chelsea.auth.gigya.UserSettings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.internal.ads.zzbhm
import com.google.android.gms.internal.ads.zzbhn
import timber.log.Timber
import java.util.LinkedList

class AdsManager(
    private val context: Context,
    private val userSettings: UserSettings,
    private val appId: String,
    private val enabled: Boolean
) : AdListener() {

    /**
     * Created on the first enqueue and bound to the main looper, so every run of the runnable
     * happens on the main thread.
     */
    private var adLoadHandler: Handler? = null
    private val containers = mutableMapOf<AdPlacement, AdViewContainer>()
    /**
     * FIFO of placements not yet requested, consumed from the front by the runnable.
     */
    private val placementsToLoad = LinkedList<AdPlacement>()
    /**
     * Lazy creation keeps a single instance that the listeners can repost and that removeCallbacks
     * can match, which cancels a pending copy.
     */
    private val adLoadRunnable: Runnable by lazy { object : Runnable {
        override fun run() {
            // An empty queue ends the chain, and the next getContainer restarts it because it
            // finds the queue empty.
            if (placementsToLoad.isNotEmpty()) {
                val placement = placementsToLoad.pop()
                containers[placement]?.adView?.let { bannerView ->
                    bannerView.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            containers[placement]?.let { container ->
                                container.state = AdLoadingState.LOADED
                                container.listener?.onStateChanged(container.state)
                            }

                            // Removing the runnable before posting it keeps no more than one
                            // pending run from this handler.
                            adLoadHandler?.removeCallbacks(adLoadRunnable)
                            adLoadHandler?.post(adLoadRunnable)
                        }

                        // A failure still advances the queue, so one bad slot does not stall the
                        // placements behind it.
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            Timber.e("AD: Failed to load banner: %s", placement)
                            containers[placement]?.let { container ->
                                container.state = AdLoadingState.FAILED
                                container.listener?.onStateChanged(container.state)
                            }

                            adLoadHandler?.removeCallbacks(adLoadRunnable)
                            adLoadHandler?.post(adLoadRunnable)
                        }
                    }

                    val builder = zzbhm()
                    builder.zzd.add("B3EEABB8EE11C2BE770B684D95219ECB")

                    // Language and login state are always set, while country, position and content
                    // type are set only when non-null.
                    builder.zze.apply {
                        putString("language", userSettings.language)
                        // This becomes "true" when userInfo is non-null and "false" otherwise.
                        putString("loggedin", (userSettings.userInfo != null).toString())
                        userSettings.country?.let {
                            putString("country", it)
                        }
                        placement.position?.let {
                            putString("position", it.toString())
                        }
                        placement.contentType?.let {
                            putString("contenttype", it)
                        }
                        // The check passes for null or non-empty lists, and a null list then drops
                        // out at let, so tags are set only when non-empty. For example, ["a","b"]
                        // becomes "a,b" and [] adds nothing.
                        if (placement.tags?.isNotEmpty() != false) {
                            placement.tags?.let {
                                putString("tags", TextUtils.join(",", it))
                            }
                        }
                    }

                    val adRequest = zzbhn(builder)
                    bannerView.zza.zzg(adRequest)
                }
            }
        }
    } }

    /**
     * One container per placement. A new one gets its banner view and, while ads are enabled, joins
     * the load queue; the chain is started when the queue was empty.
     */
    fun getContainer(placement: AdPlacement): AdViewContainer = containers.getOrPut(placement) {
        // The post below is asynchronous, so getOrPut has stored this container by the time the
        // runnable looks it up.
        AdViewContainer(AdManagerAdView(context).apply { adUnitId = placement.ad.unit }).also {
            // When ads are disabled, the container is returned with its view but is never queued,
            // so its state stays NEW.
            if (enabled) {
                val wasEmpty = placementsToLoad.isEmpty()
                placementsToLoad.add(placement)
                val handler = adLoadHandler ?: Handler(Looper.getMainLooper()).also { adLoadHandler = it }
                // A non-empty queue means a chain is already running and will reach this
                // placement, so only an empty queue needs a new start.
                if (wasEmpty) handler.post(adLoadRunnable)
            }
        }
    }
}
