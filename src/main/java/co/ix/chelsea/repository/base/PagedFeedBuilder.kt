/*
 * Builds a CachedPagedFeed for one parameter, binding it into every page request and taking expiry
 * from the given interactor; as a (P) -> feed function it fits FeedGetter's builder.
 */
package co.ix.chelsea.repository.base

import io.reactivex.Single

/**
 * Like pagedWithParams, each feed built here pages with its own rule, made by nextPageRule.
 */
class PagedFeedBuilder<P, K, T>(
    private val interactor: BaseInteractor,
    private val apiRequest: (P, K) -> Single<T>,
    private val pagesCombiner: (T, T?) -> T,
    private val nextPageRule: () -> NextPageRule<T, K>,
    private val allowNextPageReloadingIfError: Boolean
) : (P) -> CachedPagedFeed<T, K> {

    override fun invoke(params: P) = CachedPagedFeed(
        apiRequest = { page: K -> apiRequest(params, page) },
        expireAfterMillis = interactor.expireAfterMillis,
        pagesCombiner = pagesCombiner,
        nextPageRule = nextPageRule(),
        allowNextPageReloadingIfError = allowNextPageReloadingIfError
    )
}
