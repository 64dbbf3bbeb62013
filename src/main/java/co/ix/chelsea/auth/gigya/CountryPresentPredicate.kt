/*
 * Passes only Optionals that hold a country, so CountryValueFunction can unwrap the value after
 * this filter without failing.
 */
package co.ix.chelsea.auth.gigya

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.functions.Predicate

object CountryPresentPredicate : Predicate<Optional<String>> {
  override fun test(optional: Optional<String>): Boolean {
    return optional is Some
  }
}
