/*
 * Integer page cursor that steps by one, where a caller lambda decides whether more pages exist.
 */
package co.ix.chelsea.repository.base

class IntNextPageRule<T>(
        firstPage: Int,
        val hasNextPageRule: (last: T) -> Boolean
) : NextPageRule<T, Int>(firstPage) {
    override fun getNextPage(item: T): Int = nextPage + 1

    override fun hasNextPage(item: T): Boolean = hasNextPageRule(item)
}
