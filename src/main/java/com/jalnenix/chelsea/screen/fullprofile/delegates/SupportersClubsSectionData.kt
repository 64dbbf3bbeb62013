package com.jalnenix.chelsea.screen.fullprofile.delegates

import androidx.annotation.Px

/**
 * @param clubs a list of [SupportersClubData]
 * @param sectionMarginTop a margin top dimen pixel space in px
 */
data class SupportersClubsSectionData(val clubs: List<SupportersClubData>,
                                      @Px val sectionMarginTop: Int)
