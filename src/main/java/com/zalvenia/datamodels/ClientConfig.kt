/*
 * Holds the app id, token and endpoint a client connects with.
 */
package com.zalvenia.datamodels

data class ClientConfig(
    val appId: String,
    val apiToken: String,
    val endpoint: String
)
