package co.ix.chelsea.repository.base

/**
 * Mutable paging cursor of one feed. CachedPagedFeed advances it and resets it on refresh.
 */
abstract class NextPageRule<T, P>(val firstPage: P) {
    var hasNextPage = true
    var nextPage = firstPage
    var lastPage = firstPage

    abstract fun getNextPage(item: T): P

    abstract fun hasNextPage(item: T): Boolean
}
