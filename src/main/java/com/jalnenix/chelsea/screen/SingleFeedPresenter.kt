/*
 * Presents one cached feed to a loading view. Attaching a view starts a subscription through
 * onFeedChanged. Each feed Response is mapped from D to M in onMapResponse and onMapData, then
 * delivered to onData or onError on the main thread. The live subscription is kept in
 * feedDisposable and replaced on every onFeedChanged, and it is also added to the presenter's
 * disposables. When shouldRespectAppStatus returns true, lifecycleManager must be set before
 * attachView, because the stream is composed with its STARTED gate.
 */
package com.jalnenix.chelsea.screen

import androidx.lifecycle.Lifecycle
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.repository.base.LoadingState
import co.ix.chelsea.repository.base.Paged
import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.view.loadingview.LoadingView
import com.jalnenix.chelsea.view.paging.OnRecyclerViewLastItemVisibleListener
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

abstract class SingleFeedPresenter<T : LoadingView, D, M> : BasePresenter<T>(), RefreshableMvpPresenter, OnRecyclerViewLastItemVisibleListener {

	/**
	 * This is read only when shouldRespectAppStatus() is true, and reading it before assignment
	 * throws UninitializedPropertyAccessException.
	 */
	lateinit var lifecycleManager: LifecycleManager

    abstract val feed: CachedFeedInt<D>

    open fun observeFeed() = feed.observe()

    /**
     * It starts out disposed, so the first dispose() in onFeedChanged does nothing.
     */
    private var feedDisposable: Disposable = Disposables.disposed()

	open fun onData(data: M) {
		view?.onLoaded()
    }

    open fun onError(error: Throwable) {
        Timber.e(error)
        view?.onError()
    }

    fun onFeedChanged() {
        // Dropping the previous subscription stops a repeated call from delivering each response
        // twice.
        feedDisposable.dispose()

		view?.onLoading()

		val upstreamTransformer = if (shouldRespectAppStatus()) {
			lifecycleManager.subscribeWhile(Lifecycle.State.STARTED)
		} else {
			// With the identity transformer, the stream runs regardless of the lifecycle state.
			ObservableTransformer { upstream -> upstream }
		}

		feedDisposable = onMapResponse(observeFeed())
			.compose(upstreamTransformer)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeSafeResponse(
				onData = this::onData,
				onError = this::onError
			)

        disposables.add(feedDisposable)
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(UnsupportedEncodingException::class)
    open fun onMapData(data: D): Observable<M> = Observable.just(data as M)

    open fun onMapResponse(feedObservable: Observable<Response<D>>): Observable<Response<M>> =
            feedObservable.switchMap { response ->
                response.data?.let { onMapData(it) }
                        ?.map {
                            Response(it, response.error)
                        } ?: Observable.just(Response(null, response.error))
            }

    override fun onScrollLastItemVisible() {
        // Only feeds that implement Paged load more, and if nextPage returns null nothing happens.
        when (val feed = feed) {
            is Paged -> feed
                    .nextPage()
                    ?.map {
                        it != LoadingState.LOADING
                    }
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe { isLoading ->
                        view?.onNextPageLoading(isLoading)
                    }
        }
    }

    override fun refresh() {
        feed.refresh()
    }

    /**
     * Every attach starts a fresh feed subscription, and onFeedChanged also shows the loading
     * state.
     */
    override fun attachView(view: T) {
        super.attachView(view)

        view.onNextPageLoading(true)
        onFeedChanged()
    }

    /**
     * Override this to return false so that the feed keeps being delivered without the lifecycle
     * gate.
     */
    open fun shouldRespectAppStatus() = true
}
