/*
 * Holds the backgrounds to show and the index to preselect; a negative index means no
 * preselection.
 */
package com.jalnenix.chelsea.screen.editprofile.delegate

import io.swagger.client.model.UserProfileBackgroundImage

data class BackgroundSelectorData (val items: List<UserProfileBackgroundImage>,
                                   val preSelectedItemPosition: Int)
