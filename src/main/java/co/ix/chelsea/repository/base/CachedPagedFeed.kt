/*
 * Turns a page-parameterised request into one cached feed whose value grows page by page. The
 * request handed to CachedFeed defers to fetchNext, which asks for nextPageRule.nextPage, merges
 * later pages into the cached value and then advances the rule. refresh rewinds the rule first,
 * while nextPage reuses the superclass refresh without rewinding. nextPageLoading is set before
 * each load and gates nextPage.
 */
package co.ix.chelsea.repository.base

import io.reactivex.Observable
import io.reactivex.Single

class CachedPagedFeed<T, P> private constructor(
        helper: InitHelper<T>,
        val apiRequest: (P) -> Single<T>,
        expireAfterMillis: Long,
        val pagesCombiner: (prev: T, next: T) -> T,
        val nextPageRule: NextPageRule<T, P>,
        val allowNextPageReloadingIfError: Boolean
) : CachedFeed<T>(
        apiRequest = helper.fetcher,
        expireAfterMillis = expireAfterMillis
), Paged {
    /**
     * Creates its own InitHelper, whose fetcher must exist before the superclass constructor runs.
     */
    constructor(
            apiRequest: (P) -> Single<T>,
            expireAfterMillis: Long = CachedFeed.DEFAULT_EXPIRE_TIME,
            pagesCombiner: (prev: T, next: T) -> T,
            nextPageRule: NextPageRule<T, P>,
            allowNextPageReloadingIfError: Boolean = false
    ) : this(InitHelper(), apiRequest, expireAfterMillis, pagesCombiner, nextPageRule, allowNextPageReloadingIfError)

    /**
     * Starts true, so nextPage returns null until the first fetch succeeds.
     */
    @Volatile
    var nextPageLoading = true

    init {
        // the fetcher is built before the feed exists, so it gets bound here
        helper.feed = this
    }

    override fun nextPage(): Observable<LoadingState>? =
            if (!nextPageLoading && nextPageRule.hasNextPage) {
                // Set before the load starts, so a second call in the meantime returns null.
                nextPageLoading = true
                super.refresh()
                loadStateSubject.hide()
            } else {
                null
            }

    override fun refresh() {
        // Rewinds to firstPage, so fetchNext treats the next result as page one and does not
        // combine it.
        nextPageRule.nextPage = nextPageRule.firstPage
        nextPageRule.lastPage = nextPageRule.nextPage
        nextPageRule.hasNextPage = true

        nextPageLoading = true

        super.refresh()
    }

    private fun fetchNext(): Single<T> =
            apiRequest(nextPageRule.nextPage)
                    .map { next ->
                        var result = next
                        // With IntNextPageRule starting at 1, fetching page 2 merges it into the
                        // cached page-1 value.
                        if (nextPageRule.nextPage != nextPageRule.firstPage) {
                            // not the first page, combine prev with new
                            cached(false)?.let { prev ->
                                result = pagesCombiner(prev, next) ?: next
                            }
                        }
                        result
                    }
                    .doOnSuccess { it ->
                        nextPageRule.hasNextPage = nextPageRule.hasNextPage(it)
                        // When no more pages exist, nextPage stays at the page just fetched.
                        if (nextPageRule.hasNextPage) {
                            nextPageRule.lastPage = nextPageRule.nextPage
                            nextPageRule.nextPage = nextPageRule.getNextPage(it)
                        }
                        nextPageLoading = false
                    }
                    .doOnError {
                        // do not allow call nextPage if error
                        if (allowNextPageReloadingIfError) {
                            // Otherwise the flag stays true, and nextPage returns null until
                            // refresh is called.
                            nextPageLoading = false
                        }
                    }

    class InitHelper<T> {
        lateinit var feed: CachedPagedFeed<T, *>

        /**
         * defer reads feed only when subscribed to, after init has bound it.
         */
        val fetcher: Single<T> = Single.defer<T> { feed.fetchNext() }
    }
}
