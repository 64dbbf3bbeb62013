/*
 * Defines the match_hero_click engagement event; its private constructor means instances come only
 * from the builder, which selects Firebase tracking.
 */
package co.ix.analytics.userengagement

class MatchHeroClick private constructor(builder: MatchHeroClickBuilder) :
	EngagementEvent(builder) {
	
	class MatchHeroClickBuilder : Builder<MatchHeroClickBuilder>() {
		
		override val name: String = "match_hero_click"
		
		init {
			trackingPlatform(Platform.FIREBASE)
		}

		fun build() = MatchHeroClick(this)
	}
}
