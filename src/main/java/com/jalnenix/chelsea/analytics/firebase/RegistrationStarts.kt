/*
 * Firebase event marking the start of registration, filed under user profile / register.
 */
package com.jalnenix.chelsea.analytics.firebase

class RegistrationStarts : EngagementEvent(
    name = "registration_starts",
    platform = EngagementEvent.Platform.FIREBASE
) {
    init {
        section("user profile")
        sectionL1("register")
    }
}
