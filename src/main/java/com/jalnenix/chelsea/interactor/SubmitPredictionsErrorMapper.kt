/*
 * Turns a failed submission into a ResponseData holding the parsed ErrorResponse and no data,
 * using the interactor's Moshi instance; it returns null when the error cannot be parsed.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.model.ResponseData

import io.reactivex.functions.Function
import io.swagger.client.model.ErrorResponse
import io.swagger.client.model.SubmitPredictions
import com.jalnenix.chelsea.ext.parseErrorResponse

class SubmitPredictionsErrorMapper(private val interactor: PredictionsGameInteractor) :
	Function<Throwable, ResponseData<SubmitPredictions, ErrorResponse>?> {

	override fun apply(error: Throwable): ResponseData<SubmitPredictions, ErrorResponse>? =
		interactor.moshi.parseErrorResponse(error)?.let { ResponseData(null, it) }
}
