/*
 * Base for interactors that cache API results. Its helpers wrap requests in CachedFeed,
 * CachedLiveFeed or CachedPagedFeed, all sharing expireAfterMillis. The params variants keep one
 * feed per parameter in a FeedGetter, so repeated calls with an equal parameter reuse the same
 * feed.
 */
package co.ix.chelsea.repository.base

import androidx.collection.LruCache

import io.reactivex.Single

abstract class BaseInteractor(
    val expireAfterMillis: Long = CachedFeed.DEFAULT_EXPIRE_TIME,
    val refreshInterval: Long = 30L
) {

    fun <T> cached(apiRequest: Single<T>) = CachedFeed(apiRequest, expireAfterMillis)

    fun <P, T> cachedWithParams(
        maxCacheSize: Int = 20,
        apiRequest: (P) -> Single<T>
    ): FeedGetter<P, CachedFeed<T>> = FeedGetter(maxCacheSize) {
        CachedFeed(apiRequest(it), expireAfterMillis)
    }

    fun <P, T> liveWithParams(
        maxCacheSize: Int = 20,
        apiRequest: (P) -> Single<T>
    ): FeedGetter<P, CachedLiveFeed<T>> = FeedGetter(maxCacheSize) {
        CachedLiveFeed(apiRequest(it), expireAfterMillis, refreshInterval)
    }

    /**
     * The request is bound to each parameter, so the paged feed supplies only the page number,
     * which starts at firstPage.
     */
    fun <P, T> pagedWithParams(
        firstPage: Int = 0,
        pagesCombiner: (T, T) -> T,
        hasNextRule: (T) -> Boolean,
        maxCacheSize: Int = 20,
        apiRequest: (P, Int) -> Single<T>
    ): FeedGetter<P, CachedPagedFeed<T, Int>> = FeedGetter(maxCacheSize) {
        CachedPagedFeed(
            apiRequest = { p: Int -> apiRequest(it, p) },
            expireAfterMillis = expireAfterMillis,
            pagesCombiner = pagesCombiner,
            nextPageRule = IntNextPageRule(firstPage, hasNextRule)
        )
    }

    // Builds one feed per parameter on first access and keeps up to maxCacheSize of them
    class FeedGetter<P, T>(maxCacheSize: Int, val builder: (P) -> T) {
        /**
         * On a miss, LruCache calls create, stores the built feed, and evicts the least recently
         * used feed once more than maxCacheSize parameters are held.
         */
        val feeds = object : LruCache<P, T>(maxCacheSize) {
            override fun create(params: P) = builder(params)
        }

        operator fun get(params: P) = feeds[params]!!
    }
}
