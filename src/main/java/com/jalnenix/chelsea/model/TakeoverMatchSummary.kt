/*
 * Groups a titled match summary with its image, type and optional id.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.Image

data class TakeoverMatchSummary(val type: String,
                                val id: String?,
                                val title: String,
                                val summary: MatchSummary,
                                val image: Image)
