/*
 * Declares read-only switches and values that other code reads to change its normal behaviour,
 * such as billing, ads, live cards, analytics and casting.
 */
package com.jalnenix.chelsea.debug

import io.swagger.client.model.LiveStreamCard

interface DebuggableSettings {
    val testBillingSku: String?
    val forceAds: Boolean
    val sampleVideoAds: Boolean
    val unreadNotificationsNavigationBadgeEnabled: Boolean
    val audioCommentaryAlwaysOn: Boolean
    val communicationPreferences: Boolean
    val stubbedLiveCard: LiveStreamCard?
    val supportInAppGifImages: Boolean
    val followRemoteTitlesABTesting: Boolean
    val leaderboardMinParticipantsCount: Int
    val paidMatchCenterLiveStream: Boolean
    val extraPaywallAnalytics: Boolean
    val isUpdatedPlayPredictorEnabled: Boolean
    val isVerifyLaterScreenEnabled: Boolean
    /**
     * DefaultCastingManager reads this: in isCastingAvailableForItem it alone makes casting
     * available, while in isCastingEnabled it still requires the device check.
     */
    val forceEnableCasting: Boolean
    val liveStreamCasting: Boolean
    val reduceCallsToST: Boolean
    val newBrazeEventsEnabled: Boolean
    val areUserCheckinsClickable: Boolean
    val forceUserEmailVerified: Boolean
    val womenAcademyCheckInsV2: Boolean
    val videoViewedBrazeEventEnabled: Boolean
}
