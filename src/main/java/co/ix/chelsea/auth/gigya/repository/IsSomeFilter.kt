/*
 * Filter predicate that passes only Optional values that are Some and drops every None.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some

import io.reactivex.functions.Predicate

object IsSomeFilter : Predicate<Optional<*>> {

    override fun test(t: Optional<*>): Boolean = t is Some<*>

}
