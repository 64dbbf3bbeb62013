/*
 * Holds one card's optional title, image and content path.
 */
package com.jalnenix.chelsea.delegate.components.cardmodule

import io.swagger.client.model.ImageCloudinary

data class CardItem(
		val title: String?,
		val image: ImageCloudinary?,
		val contentPath: String?
)
