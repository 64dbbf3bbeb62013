/*
 * Handles the login button of the three-button dialog. It records a login CTA click event, then
 * starts the login flow, and once authorised it tracks the form and navigates to the consumer's
 * configuration.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.chelsea.screens.common.navigation.base.navigate

class FormstackNegativeLoginClickListener(private val consumer: FormstackAuthorisationConsumer) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        consumer.presenter.userEngagementAnalytics.trackEvent(
                CTAClickEvent.CTAClickEventBuilder()
                        .section("follow")
                        .sectionL1("news articles")
                        .ctaName("login")
                        .ctaRegion("Supporters Club Info")
                        .build()
        )
        // The subscription is added to the consumer's disposable, which ties its lifetime to that
        // container. The arguments match the sign-up listener's call except the first, which is
        // false here and true there.
        consumer.disposable.add(
                consumer.authManager.startAuthorizationFlow(false, true, null, false) { result ->
                    if (result.isAuthorised) {
                        consumer.presenter.trackFormstack()
                        consumer.presenter.router.navigate(consumer.config)
                    }
                }
        )
    }
}
