/*
 * Wraps a successful submission result as the data of a ResponseData, pairing with
 * SubmitPredictionsErrorMapper; being a stateless object, one instance serves every caller.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.model.ResponseData

import io.reactivex.functions.Function
import io.swagger.client.model.ErrorResponse
import io.swagger.client.model.SubmitPredictions

object SubmitPredictionsSuccessMapper : Function<SubmitPredictions, ResponseData<SubmitPredictions, ErrorResponse>> {

	override fun apply(it: SubmitPredictions): ResponseData<SubmitPredictions, ErrorResponse> =
		ResponseData(data = it)
}
