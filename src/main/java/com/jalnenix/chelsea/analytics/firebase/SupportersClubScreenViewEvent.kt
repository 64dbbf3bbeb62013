/*
 * Supporters Club screen view. Its builder adopts the caller's params and stamps the Firebase
 * screen class on them, and the parent class sends them as a Firebase screen_view.
 */
package com.jalnenix.chelsea.analytics.firebase

import com.google.firebase.analytics.FirebaseAnalytics

class SupportersClubScreenViewEvent(builder: SupportersClubScreenViewBuilder) : FirebaseScreenViewEvent(builder) {

    class SupportersClubScreenViewBuilder(params: EngagementAnalyticsParams) :
        EngagementEvent.Builder<SupportersClubScreenViewBuilder>() {
        private val name = "screen_view"
        override fun getName(): String {
            return name
        }

        init {
            // In this block, params refers to the constructor argument, so the screen class is
            // written into the caller's own object.
            this.params = params
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, FirebaseScreen.SUPPORTERS_CLUB.screenClass)
        }
    }
}
