/*
 * Serializable model with an optional kind and User; each decodes as null when missing.
 */
package com.zalvenia.datamodels.users

import kotlinx.serialization.Serializable

@Serializable
internal data class DeleteUserResponse(val kind: String? = null, val user: User? = null)
