/*
 * Firebase-only "screen_view" event. When given a builder, it takes only the builder's params and
 * ignores the builder's name and platform.
 */
package co.ix.analytics.userengagement

open class FirebaseScreenViewEvent : EngagementEvent {

    constructor(builder: Builder<*>) : super("screen_view", builder.params, EngagementEvent.Platform.FIREBASE)

    constructor(params: EngagementAnalyticsParams) : super("screen_view", params, EngagementEvent.Platform.FIREBASE)
}
