/*
 * Navigation configuration for the badge-achieved route; it carries the badge id and inherits the
 * follow screen's menu setup.
 */
package com.jalnenix.chelsea.screen.follow.configuration

import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris(uri = "//badge-achieved")
data class BadgeAchievedConfiguration(val badgeId: String) : FollowScreenConfiguration()
