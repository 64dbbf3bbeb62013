/*
 * Screen-view event built from caller-supplied params. Because it extends FirebaseScreenViewEvent,
 * trackEvent caches its screen name from those params.
 */
package co.ix.analytics.userengagement

class SupportersClubScreenViewEvent(builder: SupportersClubScreenViewBuilder) : FirebaseScreenViewEvent(builder) {

    class SupportersClubScreenViewBuilder(params: EngagementAnalyticsParams)
        : EngagementEvent.Builder<SupportersClubScreenViewBuilder>() {
        init {
            // The supplied params replace the builder's own, so any screen name must already be
            // set on them.
            this.params = params
        }

        override val name: String = "screen_view"
    }
}
