/*
 * Mapped join-us content the presenter hands to the view's setData.
 */
package com.jalnenix.chelsea.screen.joinus

import io.swagger.client.model.Image

data class MappedJoinUsScreenInfo(
    val image: Image?,
    val title: String?,
    val body: CharSequence?
)
