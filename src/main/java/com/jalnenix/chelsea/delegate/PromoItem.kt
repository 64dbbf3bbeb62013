/*
 * Promo entry holding an image, optional caption and link string.
 */
package com.jalnenix.chelsea.delegate

import io.swagger.client.model.Image

data class PromoItem(
	val image: Image,
	val text: String?,
	val link: String
)
