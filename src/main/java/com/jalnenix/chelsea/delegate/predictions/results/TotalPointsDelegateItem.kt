/*
 * Holds the optional background image and point total for the card.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import io.swagger.client.model.Image

data class TotalPointsDelegateItem(val bgImage: Image?, val pointsCount: Int)
