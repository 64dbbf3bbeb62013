/*
 * Holds an optional result of type T and an optional ErrorResponse.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.ErrorResponse

data class ResponseData<out T>(
    val data: T? = null,
    val errorResponse: ErrorResponse? = null
)
