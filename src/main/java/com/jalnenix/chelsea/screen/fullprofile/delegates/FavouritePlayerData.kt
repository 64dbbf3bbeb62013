/*
 * Links a favourite player's profile info with an own-profile flag.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import io.swagger.client.model.ProfileInfoPlayer

data class FavouritePlayerData(
    val favouritePlayerInfo: ProfileInfoPlayer,
    val isOwnProfile: Boolean
)
