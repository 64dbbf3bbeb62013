/*
 * Holds the immutable data for a full-profile header. Photo and country may be null, while the
 * background image and member-since timestamp are required.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import co.ix.chelsea.screens.common.Country
import io.swagger.client.model.Image
import java.sql.Timestamp

data class FullProfileHeader(
        val name: String,
        val photo: Image?,
        val backgroundImage: Image,
        val country: Country?,
        val memberSince: Timestamp,
        val isOwnProfile: Boolean)
