/*
 * Adds polling to CachedFeed. observeLive combines observe with an interval timer that calls
 * refresh at once and then every refreshIntervalSeconds, and it replays the latest response to new
 * subscribers. observeLiveWithCustomInterval lets each response set the delay before the next
 * refresh.
 */
package co.ix.chelsea.repository.base

import com.jakewharton.rx.ReplayingShare
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CachedLiveFeed<T>(apiRequest: Single<T>,
                        expireAfterMillis : Long,
                        val refreshIntervalSeconds : Long = 30L,
                        ignoreCache : Boolean = false) : CachedFeed<T>(apiRequest, expireAfterMillis, ignoreCache) {

    private val liveObservable: Observable<Response<T>> by lazy {
        observe().subscribeAndDisposeWith(Observable.interval(0, refreshIntervalSeconds, TimeUnit.SECONDS).doOnNext { refresh() })
            .compose(ReplayingShare.instance<Response<T>>())
    }

    fun observeLive() : Observable<Response<T>> {
        return liveObservable
    }

    fun observeLiveWithCustomInterval(intervalCalculator : (Response<T>) -> Long?) : Observable<Response<T>> {
        return observe().doOnSubscribe {
            AndroidSchedulers.mainThread().scheduleDirect {
                refresh()
            }
        }.switchMap { response ->
            var seconds = intervalCalculator(response)
            // With refreshIntervalSeconds 30, results of -1, 0 or 10 become 30 and 45 stays 45;
            // only null emits the response with no further refresh.
            if (seconds != null && seconds == -1L || seconds != null && seconds < refreshIntervalSeconds) {
                seconds = refreshIntervalSeconds
            }

            if (seconds != null && seconds > 0) {
                // Emits the response now; after the delay it calls refresh but emits nothing, and
                // switchMap drops the timer if a newer response arrives first.
                Observable.just(Response<T>(null))
                    .delay(seconds, TimeUnit.SECONDS)
                    .doOnNext { refresh() }
                    .filter({ false })
                    .startWith(response)
            } else {
                Observable.just(response)
            }
        }
    }
}
