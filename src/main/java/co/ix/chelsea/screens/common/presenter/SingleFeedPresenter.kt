/*
 * Shows one cached feed in a LoadingView: attachView calls onFeedChanged, which maps each feed
 * response through onMapResponse and onMapData and delivers it on the main thread to onData or
 * onError. lifecycleManager must be set before attachView when shouldRespectAppStatus is true, and
 * refresh and last-item scrolling act on the feed itself.
 */
package co.ix.chelsea.screens.common.presenter

import androidx.lifecycle.Lifecycle

import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.repository.base.LoadingState
import co.ix.chelsea.repository.base.Paged
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.repository.base.subscribeSafeResponse
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener

import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import java.io.UnsupportedEncodingException

import timber.log.Timber

abstract class SingleFeedPresenter<T : LoadingView, D, M : Any> : BasePresenter<T>(), RefreshableMvpPresenter, OnRecyclerViewLastItemVisibleListener {
    lateinit var lifecycleManager: LifecycleManager
    abstract val feed: CachedFeedInt<D>
    /**
     * Starts already disposed so the first onFeedChanged can dispose it without a null check.
     */
    private var feedDisposable: Disposable = Disposables.disposed()

    @Suppress("UNCHECKED_CAST")
    @Throws(UnsupportedEncodingException::class)
    open fun onMapData(data: D): Observable<M> {
        // Passes data through unchanged under an unchecked cast, for feeds whose mapped type is D
        // itself.
        return Observable.just(data as M)
    }

    open fun onData(data: M) {
        view?.onLoaded()
    }

    open fun shouldRespectAppStatus(): Boolean = true

    open fun observeFeed(): Observable<Response<D>> {
        return feed.observe()
    }

    open fun onError(error: Throwable) {
        Timber.e(error)
        view?.onError()// todo handle it
    }

    fun onFeedChanged() {
        // Dropping the previous subscription keeps two feed streams from delivering to the view at
        // once.
        feedDisposable.dispose()

        view?.onLoading()

        // When shouldRespectAppStatus is false an identity transformer is used, so the stream is
        // not tied to lifecycleManager.
        val lifecycleTransformer: ObservableTransformer<Response<M>, Response<M>> = if (shouldRespectAppStatus()) {
            lifecycleManager.subscribeWhile(Lifecycle.State.STARTED)
        } else {
            ObservableTransformer {
                it
            }
        }

        feedDisposable = onMapResponse(observeFeed())
                .compose(lifecycleTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSafeResponse(this::onData, this::onError)
        disposables.add(feedDisposable)
    }

    /**
     * switchMap drops the mapping of an older response when a newer one arrives; a response
     * without data still emits, carrying only its error.
     */
    open fun onMapResponse(feedObservable: Observable<Response<D>>): Observable<Response<M>> {
        return feedObservable
                .switchMap { response ->
                    response.data?.let { data ->
                        onMapData(data).map { it -> Response(it, response.error) }
                    } ?: Observable.just(Response(null, response.error))
                }
    }

    /**
     * Only Paged feeds react; each nextPage state becomes true unless it is LOADING, and that flag
     * goes to onNextPageLoading.
     */
    override fun onScrollLastItemVisible() {
        (feed as? Paged)?.nextPage()
                ?.map { it != LoadingState.LOADING }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    view?.onNextPageLoading(it)
                }
    }

    override fun refresh() {
        feed.refresh()
    }

    override fun attachView(view: T) {
        super.attachView(view)
        view.onNextPageLoading(true)
        onFeedChanged()
    }
}
