/*
 * Shows the legacy thank-you screen and wires its two buttons through the presenter's analytics
 * and router. Settings logs a CTA click and opens settings. Okay logs a CTA click for recognised
 * titles and then goes back. Both buttons do nothing while screenPresenter is null.
 */
package com.jalnenix.chelsea.screen.authorisation

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import kotlinx.android.synthetic.main.screen_thank_you_legacy.*

class ThankYouLegacyScreenFragment : BaseScreenFragment<ThankYouScreenPresenter>() {

    override val contentLayout: Int
        get() = R.layout.screen_thank_you_legacy

    // Only the okay handler reads this. While it is null or holds any unmatched value, no event is
    // tracked, but back still runs.
    var screenTitleRes: Int? = null

    override fun bindViews() {
        super.bindViews()
        setupToolbar(R.drawable.icon_back_white)
        settings.setOnClickListener {
            screenPresenter?.let {
                // The section label comes from the configuration's title, not from screenTitleRes.
                // Any title other than the two matched, including null, is reported as "reset
                // password successful".
                val ctaName = when (it.configuration.title) {
                    R.string.registration_success_title -> "signup thank you"
                    R.string.reset_password_oops -> "reset password failed"
                    else -> "reset password successful"
                }
                it.userEngagementAnalytics.trackEvent(
                    CTAClickEvent.CTAClickEventBuilder()
                        .section("account")
                        .sectionL1(ctaName)
                        .ctaName("settings")
                        .build()
                )
                it.router.navigate(SettingsConfiguration())
            }
        }
        success_okay.setOnClickListener {
            screenPresenter?.let {
                // Unlike settings, this branch reads screenTitleRes. Each of the three titles maps
                // to its own sectionL1, and all use ctaName "Okay".
                when (screenTitleRes) {
                    R.string.reset_password_thank_you -> {
                        it.userEngagementAnalytics.trackEvent(
                            CTAClickEvent.CTAClickEventBuilder()
                                .section("account")
                                .sectionL1("reset password successful")
                                .ctaName("Okay")
                                .build()
                        )
                    }

                    R.string.reset_password_oops -> {
                        it.userEngagementAnalytics.trackEvent(
                            CTAClickEvent.CTAClickEventBuilder()
                                .section("account")
                                .sectionL1("reset password failed")
                                .ctaName("Okay")
                                .build()
                        )
                    }

                    R.string.registration_success_title -> {
                        it.userEngagementAnalytics.trackEvent(
                            CTAClickEvent.CTAClickEventBuilder()
                                .section("account")
                                .sectionL1("signup thank you")
                                .ctaName("Okay")
                                .build()
                        )
                    }
                }
                // Back runs after the optional tracking, whatever the title.
                it.router.back()
            }
        }
    }
}
