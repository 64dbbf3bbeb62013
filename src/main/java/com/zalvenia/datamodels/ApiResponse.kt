/*
 * Generic serializable wrapper pairing optional status fields with a typed payload.
 */
package com.zalvenia.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val kind: String? = null,
    val message: String? = null,
    val code: Int? = null,
    val data: T? = null
)
