/*
 * Fixed DebuggableSettings that ApplicationModule binds: every value is a constant, so nothing
 * here changes at runtime. The live stream casting, check-in, GIF and Braze event flags are on,
 * while forced ads, sample video ads, forced casting and forced email verification are off.
 */
package com.jalnenix.chelsea.application

import com.jalnenix.chelsea.debug.DebuggableSettings
import io.swagger.client.model.LiveStreamCard

class ApplicationModuleDebuggableSettings : DebuggableSettings {

    override val isVerifyLaterScreenEnabled = true

    override val extraPaywallAnalytics = false

    override val forceAds = false

    override val sampleVideoAds = false

    override val audioCommentaryAlwaysOn = false

    /**
     * Null, so no stubbed live card is supplied.
     */
    override val stubbedLiveCard: LiveStreamCard? = null

    override val liveStreamCasting = true

    override val reduceCallsToST = true

    override val communicationPreferences = false

    override val unreadNotificationsNavigationBadgeEnabled = false

    /**
     * Null, so no test billing SKU is supplied.
     */
    override val testBillingSku: String? = null

    override val videoViewedBrazeEventEnabled = true

    override val newBrazeEventsEnabled: Boolean = true

    override val areUserCheckinsClickable: Boolean = true

    override val supportInAppGifImages: Boolean = true

    override val followRemoteTitlesABTesting: Boolean = true

    override val forceEnableCasting: Boolean = false

    override val forceUserEmailVerified: Boolean = false

    override val womenAcademyCheckInsV2: Boolean = true

    override val isUpdatedPlayPredictorEnabled: Boolean = true

    override val leaderboardMinParticipantsCount: Int = 10

    override val paidMatchCenterLiveStream: Boolean = true
}
