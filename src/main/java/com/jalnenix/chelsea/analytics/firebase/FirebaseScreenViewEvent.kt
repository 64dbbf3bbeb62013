/*
 * Base for Firebase screen_view events, which UserEngagementAnalytics uses to shift its previous
 * and current screen names.
 */
package com.jalnenix.chelsea.analytics.firebase

open class FirebaseScreenViewEvent : EngagementEvent {

    /**
     * Takes only the builder's params, and ignores the builder's name and platform.
     */
    constructor(builder: EngagementEvent.Builder<*>) : super(
        "screen_view",
        builder.params,
        EngagementEvent.Platform.FIREBASE
    )

    constructor(params: EngagementAnalyticsParams) : super(
        name = "screen_view",
        params = params,
        platform = EngagementEvent.Platform.FIREBASE
    )
}
