/*
 * Unwraps an Optional response with !!, so it must only receive Some values, as IsSomeFilter
 * ensures; a None would throw.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AuthInfo
import co.ix.chelsea.repository.base.Response

import com.gojuno.koptional.Optional

import io.reactivex.functions.Function

object OptionalToResponseMapper : Function<Optional<Response<AuthInfo>>, Response<AuthInfo>> {

    override fun apply(t: Optional<Response<AuthInfo>>): Response<AuthInfo> = t.toNullable()!!

}
