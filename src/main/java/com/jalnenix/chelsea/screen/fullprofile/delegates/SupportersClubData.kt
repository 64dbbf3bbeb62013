/*
 * Carries one club card's display fields; isSingleItem picks full width over the narrowed peeking
 * width, and image may be null.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import io.swagger.client.model.Image

data class SupportersClubData(val id: Int,
                              val title: String,
                              val location: String,
                              val image: Image?,
                              val clubAbbr: String,
                              val isSingleItem: Boolean)
