/*
 * Holds one badge's optional image, its title and its integer level.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import io.swagger.client.model.Image

data class BadgeItemInfo(val image: Image?, val title: String, val level: Int)
