/*
 * Carries one riddle card's type, id and embed code, plus optional date, comments and card id.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.Comments

data class RiddleModel(
    val type: String,
    val riddleId: Int,
    val embedCode: String,
    val relativeDate: String?,
    val comments: Comments?,
    val cardId: String?
)
