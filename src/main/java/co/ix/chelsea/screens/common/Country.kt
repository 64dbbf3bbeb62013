/*
 * Holds a country's display name together with its flag image.
 */
package co.ix.chelsea.screens.common

import io.swagger.client.model.Image

data class Country(
    val name: String,
    val flag: Image
)
