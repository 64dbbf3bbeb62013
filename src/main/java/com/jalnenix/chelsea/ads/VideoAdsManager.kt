/*
 * Builds the ad schedule handed to the video player: a pre-roll break every time, plus a post-roll
 * break only for content not marked live, each with its own tag URL. setAdditionalParameters
 * stores live, content-type and tags state that getAdvertising and buildUrl read later, so it must
 * run before getAdvertising for those values to reach the URLs. Each tag URL is the configured
 * base URL plus position, a time-based correlator and one cust_params value holding targeting
 * pairs; a debug flag swaps in a fixed sample tag instead.
 */
package com.jalnenix.chelsea.ads

import android.net.Uri

import co.ix.chelsea.auth.gigya.UserSettings

import com.longtailvideo.jwplayer.media.ads.AdBreak
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase
import com.longtailvideo.jwplayer.media.ads.ImaAdvertising
import com.jalnenix.chelsea.debug.DebuggableSettings

class VideoAdsManager(private val userSettings: UserSettings,
                      private val adUrl: String,
                      private val enabled: Boolean,
                      private val debuggableSettings: DebuggableSettings) {

    private var isLive = false
    private var tags: String? = null
    private var contentType: String? = null


    /**
     * Every call overwrites all three fields, so an omitted argument resets to its default (not
     * live, null) rather than keeping the earlier value.
     */
    fun setAdditionalParameters(isLive: Boolean = false, contentType: String? = null, tags: String? = null) {
        this.isLive = isLive
        this.tags = tags
        this.contentType = contentType
    }

    /**
     * Returns null when ads are disabled, so the caller gets no advertising config at all rather
     * than an empty break list.
     */
    fun getAdvertising(): AdvertisingBase? {
        if (enabled) {
            val adBreaks = ArrayList<AdBreak>()
            adBreaks.add(AdBreak.Builder()
                    .tag(buildUrl("preroll"))
                    .offset("pre")
                    .build())

            // Only on-demand content gets a post-roll, so a live stream yields a one-break
            // schedule.
            if (!isLive) {
                adBreaks.add(AdBreak.Builder()
                        .tag(buildUrl("postroll"))
                        .offset("post")
                        .build())
            }


            return ImaAdvertising(adBreaks)
        } else {
            return null
        }
    }

    private fun buildUrl(position: String): String {
        // With the debug flag on, the configured URL, position and all targeting are ignored.
        if (debuggableSettings.sampleVideoAds) {
            return "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dlinear&correlator="
        } else {
            val builder = Uri.parse(adUrl)
                    .buildUpon()
                    .appendQueryParameter("url", "com.chelseafc.the5thstand")
                    .appendQueryParameter("correlator", System.currentTimeMillis().toString() + "")
                    .appendQueryParameter("vpos", position)

            // Targeting pairs are joined with '&' and passed as a single query value, so the Uri
            // builder encodes the inner '&' and '='. Example: live, language "en", no user, null
            // country, content type and tags give
            // "videotype=livestream&language=en&loggedin=false".
            val sb = StringBuilder()
            appendKeyValue(sb, "videotype", if (isLive) "livestream" else "vod")
            appendKeyValue(sb, "language", userSettings.language)
            appendKeyValue(sb, "loggedin", (userSettings.userInfo != null).toString())
            appendKeyValue(sb, "country", userSettings.country)

            appendKeyValue(sb, "contenttype", contentType)
            appendKeyValue(sb, "tags", tags)
            return builder.appendQueryParameter("cust_params", sb.toString()).build().toString()
        }
    }

    /**
     * Null values drop the whole pair, and '&' goes only between pairs, so the result never starts
     * with a separator.
     */
    private fun appendKeyValue(builder: StringBuilder, key: String, value: String?) {
        if (value == null) {
            return
        }
        if (builder.isNotEmpty()) {
            builder.append('&')
        }
        builder.append(key).append('=').append(value)

    }
}
