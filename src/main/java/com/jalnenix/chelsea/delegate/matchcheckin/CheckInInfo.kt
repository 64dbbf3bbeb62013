/*
 * Carries the texts and images one match check-in view displays; logos and sponsor images may be
 * absent.
 */
package com.jalnenix.chelsea.delegate.matchcheckin

import io.swagger.client.model.Image

data class CheckInInfo(
    val competitionName: String,
    val homeTeamLogo: Image?,
    val awayTeamLogo: Image?,
    val matchDate: String,
    val seasonName: String,
    val headerImage: Image,
    val sponsorImages: List<Image>?
)
