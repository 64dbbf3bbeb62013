/*
 * Serializable reply whose fields all default to null, so JSON with missing keys still decodes.
 */
package com.zalvenia.datamodels.chat

import kotlinx.serialization.Serializable

@Serializable
data class BounceUserResponse(
    val kind: String? = null,
    val event: ChatEvent? = null,
    val room: ChatRoom? = null
)
