package co.ix.analytics.userengagement

/**
 * Named argument passes only the platform, leaving the params argument at its default.
 */
class RegistrationStarts : EngagementEvent("registration_starts", trackingPlatform = Platform.FIREBASE) {
	init {
		// from sections user profile > register
		section("user profile")
		sectionL1("register")
	}
}
