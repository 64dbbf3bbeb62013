/*
 * Wraps a result list in a new Response that carries the error of the response given at
 * construction.
 */
package com.jalnenix.chelsea.screen.fullprofile

import co.ix.chelsea.repository.base.Response
import io.reactivex.functions.Function

class MapResponseFunction<T>(
		private val fullUserProfileResponse: Response<*>)
	: Function<List<T>, Response<List<T>>> {

	override fun apply(result: List<T>): Response<List<T>> = Response(result, fullUserProfileResponse.error)
}
