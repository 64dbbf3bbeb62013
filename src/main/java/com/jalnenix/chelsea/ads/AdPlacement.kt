package com.jalnenix.chelsea.ads

import io.swagger.client.model.Ad

/**
 * Data-class equality over all fields makes equal placements share one container.
 */
data class AdPlacement(
    val ad: Ad,
    val analyticsCardType: String?,
    val position: Int?,
    val contentType: String?,
    val tags: List<String>?
)
