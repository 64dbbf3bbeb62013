/*
 * Serializable request with one banned flag, which is still encoded even though it is private.
 */
package com.zalvenia.datamodels.users

import kotlinx.serialization.Serializable

@Serializable
internal data class GloballyPurgeUserContentRequest(private val banned: Boolean)
