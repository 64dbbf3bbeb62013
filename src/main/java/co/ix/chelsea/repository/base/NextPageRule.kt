package co.ix.chelsea.repository.base

/**
 * Shared mutable paging cursor. CachedPagedFeed advances it and resets it on refresh.
 */
abstract class NextPageRule<T, P>(val firstPage: P) {
    var hasNextPage = true
    var nextPage = firstPage
    var lastPage = firstPage

    abstract fun getNextPage(item: T): P

    abstract fun hasNextPage(item: T): Boolean
}
