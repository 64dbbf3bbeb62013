/*
 * Drives a no-network indicator from two streams: failed requests reported by the retry manager,
 * and network state changes from the network service. attachView subscribes to both, passing each
 * through the lifecycle manager with the STARTED state. The subscriptions are kept until
 * detachView clears them. retry shows progress and asks the network service to recheck
 * connectivity, and the next emission of either stream hides that progress.
 */
package com.jalnenix.common.base.offline

import androidx.lifecycle.Lifecycle
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.navigation.Router
import com.jalnenix.common.base.offline.NoNetworkContract.View
import com.jalnenix.common.connectivity.network.NetworkService
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NoNetworkPresenter(

    private val networkService: NetworkService,
    private val router: Router,
    private val retryManager: RetryManager,
    private val lifecycleManager: LifecycleManager

) : BasePresenter<View>(), NoNetworkContract.Presenter {

    override fun attachView(view: View) {
        super.attachView(view)

        // Both subscriptions are grouped so that a single entry in disposables releases them
        // together.
        val disposable: CompositeDisposable = CompositeDisposable(

            retryManager.observeRequestsFails()
                .compose(
                    lifecycleManager.subscribeWhile(
                        Lifecycle.State.STARTED
                    )
                )
                .subscribe(Consumer {
                    // A failed request shows the offline view only while retrying is enabled, and
                    // always ends any retry progress.
                    this.view?.let { currentView ->
                        currentView.showNoNetwork(retryManager.isRetryEnabled)
                        currentView.showRetryInProgress(false)
                    }
                }, Consumer<Throwable> { it.printStackTrace() }),

            networkService
                .observeNetworkState()
                .subscribeOn(Schedulers.io())
                .throttleWithTimeout(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(
                    lifecycleManager.subscribeWhile(
                        Lifecycle.State.STARTED
                    )
                )
                .subscribe(Consumer {
                    this.view?.let { currentView ->
                        if (it!!) {
                            currentView.showNoNetwork(false)
                        }
                        currentView.showRetryInProgress(false)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
        )

        disposables.add(disposable)
    }

    override fun retry() {
        // The progress stays visible until a network state or request failure arrives in the
        // subscriptions made by attachView.
        view?.showRetryInProgress(true)
        networkService.updateConnectivityState()
    }

    override fun detachView(view: View) {
        // The view is hidden before the reference is cleared, because this.view is null
        // afterwards.
        this.view?.showNoNetwork(false)
        viewReference.clear()
        // Clearing the subscriptions stops updates to the detached view, and a later attachView
        // subscribes again.
        disposables.clear()
    }
}
