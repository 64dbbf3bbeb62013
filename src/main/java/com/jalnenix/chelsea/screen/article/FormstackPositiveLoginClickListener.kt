/*
 * Handles the positive button of the two-button dialog, which has no sign-up option. Its body
 * matches the three-button dialog's login listener: it logs the same login CTA event and runs the
 * same login flow, which tracks and navigates on success.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.chelsea.screens.common.navigation.base.navigate

class FormstackPositiveLoginClickListener(private val consumer: FormstackAuthorisationConsumer) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        consumer.presenter.userEngagementAnalytics.trackEvent(
                CTAClickEvent.CTAClickEventBuilder()
                        .section("follow")
                        .sectionL1("news articles")
                        .ctaName("login")
                        .ctaRegion("Supporters Club Info")
                        .build()
        )
        // A failed or declined login leaves the user where they are, since only an authorised
        // result triggers tracking and navigation.
        consumer.disposable.add(
                consumer.authManager.startAuthorizationFlow(
                        false,
                        true,
                        null,
                        false
                ) { result ->
                    if (result.isAuthorised) {
                        consumer.presenter.trackFormstack()
                        consumer.presenter.router.navigate(consumer.config)
                    }
                }
        )
    }
}
