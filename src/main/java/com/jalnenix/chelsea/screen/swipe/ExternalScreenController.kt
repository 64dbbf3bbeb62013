/*
 * Records page titles and deferred analytics actions for a page, but only while isActive is true.
 * Each value is kept as the latest entry for its page in a map and is also emitted on a hot
 * subject stream. Subscribers that join late miss earlier emissions but can read the maps for
 * current values.
 */
package com.jalnenix.chelsea.screen.swipe

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import com.jalnenix.chelsea.analytics.AnalyticsAction
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ExternalScreenController {

    var isActive = false

    @JvmField
    val titlesMap = mutableMapOf<String, String>()

    val deferredAnalyticsActionMap = mutableMapOf<String, AnalyticsData>()

    private val titleUpdatesSubject = PublishSubject.create<Pair<String, String>>()
    val titleUpdatesObservable: Observable<Pair<String, String>> = titleUpdatesSubject.hide()

    private val deferredAnalyticsActionSubject = PublishSubject.create<Pair<String, AnalyticsData>>()
    val analyticsObservable: Observable<Pair<String, AnalyticsData>> =
        deferredAnalyticsActionSubject.hide()

    fun delegateDeferredPageAnalyticsAction(
        pageKey: String,
        deferredAction: AnalyticsAction,
        firebaseAnalyticsParams: EngagementAnalyticsParams
    ): Boolean {
        if (isActive) {
            val analyticsData =
                AnalyticsData(deferredAction, firebaseAnalyticsParams)

            // Keys gain a leading slash, so page key "news" is stored and emitted as "/news". A
            // later action for the same key replaces the earlier one in the map.
            deferredAnalyticsActionMap["/$pageKey"] = analyticsData
            deferredAnalyticsActionSubject.onNext("/$pageKey" to analyticsData)
        }
        // When false, the action was neither stored nor emitted.
        return isActive
    }

    fun updatePageTitle(pageKey: String, title: String) {
        if (isActive) {
            // Uses the same slash-prefixed key as the analytics map, so title and analytics
            // entries for a page share one key.
            titlesMap["/$pageKey"] = title
            titleUpdatesSubject.onNext("/$pageKey" to title)
        }
    }

    class AnalyticsData(
        val deferredAnalyticsAction: AnalyticsAction,
        val firebaseAnalyticsParams: EngagementAnalyticsParams
    )
}
