/*
 * Holds the image shown on the sharing card and the image sent when sharing.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import io.swagger.client.model.Image

data class LeaderboardGeneralSharingItem(
    val image: Image,
    val shareImage: Image
)
