/*
 * Maps an Optional of AuthData to its isAuthorised flag, giving false when the Optional is empty.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.gojuno.koptional.Optional
import io.reactivex.functions.Function

object AuthorisationCheckMapper : Function<Any?, Boolean> {
	override fun apply(t: Any?): Boolean =
		(t as Optional<AuthData>).toNullable()?.isAuthorised ?: false
}
