/*
 * Turns enabled 1x1 ads into placements numbered 1, 2, 3 in call order for each converter. Any
 * other ad, or a disabled converter, yields null.
 */
package com.jalnenix.chelsea.ads

import io.swagger.client.model.Ad

class BannerAdConvertor(
    private val contentType: String?,
    private val tags: List<String>?,
    private val enabled: Boolean
) {
    /**
     * The index advances only when a placement is made, so skipped ads leave no gaps.
     */
    private var index = 1

    fun convertToPlacement(ad: Ad, analyticsCardType: String?): AdPlacement? {
        return if (enabled && ad.enabled && ad.unitType == Ad.UnitTypeEnum.DIM1X1) {
            AdPlacement(ad, analyticsCardType, index++, contentType, tags)
        } else {
            null
        }
    }
}
