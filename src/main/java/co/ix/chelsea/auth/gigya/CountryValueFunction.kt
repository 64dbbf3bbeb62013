/*
 * Unwraps a country Optional; a None input fails the cast, so this must follow
 * CountryPresentPredicate or an equivalent filter.
 */
package co.ix.chelsea.auth.gigya

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.functions.Function

object CountryValueFunction : Function<Optional<String>, String> {
  override fun apply(optionalCountry: Optional<String>): String {
    return (optionalCountry as Some<String>).value
  }
}
