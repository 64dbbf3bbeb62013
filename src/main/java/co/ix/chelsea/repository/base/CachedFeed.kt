/*
 * Wraps a one-shot request in a timestamped in-memory cache and exposes it as a stream of
 * responses. The shared fetcher stores each success in cachedValue, pushes it to updateSubject and
 * reports progress on loadStateSubject. Calling refresh pushes into refreshSubject, which runs the
 * fetcher and forwards only failures, paired with the old value unless ignoreCache is set. A new
 * observer of observe first gets an unexpired cached value or, lacking one, triggers a refresh.
 */
package co.ix.chelsea.repository.base

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleJust
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

open class CachedFeed<T>(apiRequest: Single<T>, val expireAfterMillis : Long = DEFAULT_EXPIRE_TIME,
                         val ignoreCache : Boolean = false) : CachedFeedInt<T> {
    var cachedValue : CachedData<T>? = null

    protected val updateSubject = PublishSubject.create<T>()
    protected val refreshSubject = PublishSubject.create<Unit>()
    protected val loadStateSubject = BehaviorSubject.createDefault(LoadingState.CREATED)

    companion object {
        val DEFAULT_EXPIRE_TIME = TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Shared, so subscribers that arrive while a request is running join it instead of starting
     * another, and the side effects run once per request.
     */
    val fetcher = apiRequest.doOnSuccess {
            cachedValue = CachedData(it, System.currentTimeMillis())
            updateSubject.onNext(it)
            loadStateSubject.onNext(LoadingState.LOADED)
        }.doOnSubscribe {
            loadStateSubject.onNext(LoadingState.LOADING)
        }.doOnError { _ ->
            loadStateSubject.onNext(LoadingState.ERROR)
        }.toObservable().share()
            .singleOrError()

    private val observable: Observable<Response<T>> by lazy {
        refreshSubject.flatMap {
            // Successful results reach subscribers through updateSubject, so only errors pass here
            fetcher.toObservable()
                .filter({ false })
                .map { Response(it) }
                .onErrorReturn { Response(data = if (ignoreCache) null else cachedValue?.data, error = it) }
        }.mergeWith(updateSubject.map { Response(it) })
            .mergeWith(ObservableSource<Response<T>> { observer ->
                val cached = cached(true)
                if (cached != null) {
                    observer.onNext(Response(cached))
                } else {
                    refresh()
                }
            })
    }

    open fun cached(expire: Boolean): T? {
        return cachedValue?.let { c ->
            var res: CachedData<T>? = c
            // An expireAfterMillis of -1 disables expiry; otherwise, with the one-hour default, a
            // value aged 3,600,000 ms or more yields null.
            if (expire && expireAfterMillis != -1L) {
                if (System.currentTimeMillis() - c.time >= expireAfterMillis) {
                    res = null
                }
            }
            res?.data
        }
    }

    override fun get(): Single<T> {
        return cached(true)?.let { SingleJust(it) } ?: fetcher
    }

    override fun observe(): Observable<Response<T>> {
        return observable
    }

    override fun refresh() {
        refreshSubject.onNext(Unit)
    }

    override fun clearCache() {
        // Only drops the value; observers and the load state are not notified.
        cachedValue = null
    }

    class CachedData<out T>(val data : T, val time : Long)
}
