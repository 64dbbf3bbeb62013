/*
 * Turns a promo item's click into a PromoModuleClick engagement event. analyticsName builds the
 * event's name from the promo's text and link, and trackPromoClick sends that name with the
 * section values through the shared UserEngagementAnalytics.
 */
package com.jalnenix.chelsea.analytics

import co.ix.analytics.userengagement.PromoModuleClick
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import com.jalnenix.chelsea.delegate.PromoItem
import com.jalnenix.chelsea.ext.handleUrlTemplate

class PromoAnalyticsDelegate(
    val userEngagementAnalytics: UserEngagementAnalytics,
    screensMatcher: AppScreensMatcher
) {
    fun trackPromoClick(promo: PromoItem, section: String, sectionL1: String?, sectionL2: String?) {
        userEngagementAnalytics.trackEvent(PromoModuleClick(analyticsName(promo), section, sectionL1, sectionL2))
    }

    fun analyticsName(item: PromoItem): String {
        // A null text becomes an empty module name, so the module_name slot still gets a value.
        val moduleName = item.text ?: ""
        val link = item.link
        return "{module_name}|{module_destination_link}".handleUrlTemplate(
            "module_name" to moduleName,
            "module_destination_link" to link
        )
    }

}
