/*
 * Turns an optional check-in cache into a definite one, falling back to the property's current
 * value when empty; that value must be UsersCachedIds or the cast fails.
 */
package co.ix.chelsea.auth.gigya

import com.gojuno.koptional.Optional
import io.reactivex.functions.Function
import kotlin.reflect.KMutableProperty0

class CheckedInObserveFunction(val property: KMutableProperty0<*>) : Function<Optional<UsersCachedIds>, UsersCachedIds> {
  override fun apply(optionalCheckIns: Optional<UsersCachedIds>) = optionalCheckIns.toNullable() ?: property.get() as UsersCachedIds
}
