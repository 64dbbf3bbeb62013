/*
 * Serializable class with no properties, so it carries no data when encoded or decoded.
 */
package com.zalvenia.datamodels.users

import kotlinx.serialization.Serializable

@Serializable
internal class GloballyPurgeUserContentResponse
