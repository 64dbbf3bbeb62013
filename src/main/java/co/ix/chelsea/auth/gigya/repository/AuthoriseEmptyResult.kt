/*
 * Supplies a placeholder result: each call builds and returns a new, empty Any instance.
 */
package co.ix.chelsea.auth.gigya.repository

internal object AuthoriseEmptyResult : () -> Any {
    override fun invoke(): Any {
        return Any()
    }
}
