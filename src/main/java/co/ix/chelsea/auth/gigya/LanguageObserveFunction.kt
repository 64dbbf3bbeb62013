/*
 * Yields the language held in the Optional, or the property's current value when the Optional is
 * empty; the result is untyped.
 */
package co.ix.chelsea.auth.gigya

import com.gojuno.koptional.Optional
import io.reactivex.functions.Function
import kotlin.reflect.KMutableProperty0

class LanguageObserveFunction(val property: KMutableProperty0<*>) : Function<Optional<String>, Any?> {
  override fun apply(optionalLanguage: Optional<String>) = optionalLanguage.toNullable() ?: property.get()
}
