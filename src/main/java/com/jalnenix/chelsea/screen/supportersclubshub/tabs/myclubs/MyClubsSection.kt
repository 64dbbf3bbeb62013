/*
 * Holds the string resource ids for a section header's title and description.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import androidx.annotation.StringRes

data class MyClubsSection(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
)
