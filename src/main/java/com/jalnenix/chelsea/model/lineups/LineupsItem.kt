/*
 * Sealed parent shared by the lineups list row models, such as titles and players.
 */
package com.jalnenix.chelsea.model.lineups

sealed class LineupsItem
