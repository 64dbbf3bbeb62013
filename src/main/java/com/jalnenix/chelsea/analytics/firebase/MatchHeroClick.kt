/*
 * Firebase match_hero_click event taken straight from its builder, which has no build method and
 * only fixes the name and platform.
 */
package com.jalnenix.chelsea.analytics.firebase

class MatchHeroClick constructor(builder: MatchHeroClickBuilder) : EngagementEvent(builder) {
    class MatchHeroClickBuilder : EngagementEvent.Builder<MatchHeroClickBuilder>() {
        override fun getName(): String {
            return "match_hero_click"
        }

        init {
            trackingPlatform(Platform.FIREBASE)
        }
    }
}
