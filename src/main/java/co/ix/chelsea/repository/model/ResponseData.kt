/*
 * Carries an optional payload and an optional error response, both null by default.
 */
package co.ix.chelsea.repository.model

import io.swagger.client.model.ErrorResponse

data class ResponseData<T>(val data: T? = null,
                                val errorResponse: ErrorResponse? = null)
