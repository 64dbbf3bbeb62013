/*
 * Shows the follow screen's card list and hosts one inline video player for it. New lists are
 * diffed off the main thread and applied on it through the loading-view delegate, then the
 * presenter is notified. Player commands and lifecycle callbacks go to InlineVideoPlayerHandler,
 * which bindViews creates.
 */
package com.jalnenix.chelsea.screen.follow

import android.content.res.Configuration
import android.view.Gravity

import androidx.recyclerview.widget.DiffUtil

import co.ix.chelsea.screens.common.ext.advancedInsetsHandling
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.setupToolbar

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import com.jalnenix.chelsea.fragment.root.ToolbarScreenFragment
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.VideoInfo

import kotlinx.android.synthetic.main.screen_follow.*

import timber.log.Timber

class FollowScreenFragment : ToolbarScreenFragment<FollowScreenContract.Presenter>(), FollowScreenContract.View {

    @JvmField
    var menuDelegate: ProfileMenuDelegate? = null

    /**
     * Created in bindViews, so lifecycle or presenter calls made before that throw
     * UninitializedPropertyAccessException.
     */
    lateinit var inlineVideoPlayerHandler: InlineVideoPlayerHandler

    /**
     * Holds the diff in flight and starts already disposed, so the first setCards can dispose it
     * without a null check.
     */
    var computeDiffResultDisposable: Disposable = Disposables.disposed()

    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.menu_follow)
        // Pads the list bottom by 80 dp converted to pixels; at density 2.0 that adds 160 px to
        // the bottom inset.
        recycler_view.advancedInsetsHandling(Gravity.BOTTOM) { it.bottom += (80 * resources.displayMetrics.density).toInt() }
        inlineVideoPlayerHandler = InlineVideoPlayerHandler(recycler_view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        inlineVideoPlayerHandler.currentVideoPlayerView?.changeConfiguration(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    override fun getMenuDelegate(): MenuDelegate? {
        return menuDelegate
    }

    override fun setCards(items: List<Any>) {
        // Cancels any earlier diff, so an older list can't be applied after this one.
        computeDiffResultDisposable.dispose()
        computeDiffResultDisposable = Single
                .fromCallable {
                    DiffUtil.calculateDiff(
                        FollowDiffUtilCallback(
                            loadingViewDelegate.getItems(),
                            items
                        )
                    )
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { diffResult ->
                        if (items.isEmpty()) {
                            onNoData()
                        } else {
                            onLoaded()
                        }
                        loadingViewDelegate.setItems(items, diffResult)
                        // The presenter may already be detached, hence the safe call; it is
                        // notified only after the items are set.
                        screenPresenter?.onItemsListUpdated()
                    },
                    {
                        // Errors are only logged, so the view keeps its previous items and loading
                        // state.
                        Timber.e(it)
                    }
                )
    }

    override fun setTitle(title: String?) {
        setupToolbar(title = if (title.isNullOrEmpty()) resources.getString(R.string.menu_follow) else title)
    }

    override fun playInlineVideoWithPlayer(
        videoInfo: VideoInfo,
        playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
        title: String?
    ) {
        inlineVideoPlayerHandler.playInlineVideo(videoInfo, playerAuthorizedMode, title)
    }

    override fun setInlineVideoPlayer(
        videoPlayerView: VideoPlayerView,
        videoPlayerConfiguration: VideoPlayerConfiguration,
        videoCardId: String
    ) {
        inlineVideoPlayerHandler.setInlineVideoPlayer(
            videoPlayerView,
            videoPlayerConfiguration,
            videoCardId
        )
    }

    override fun removeInlineVideoPlayer() {
        inlineVideoPlayerHandler.removeInlineVideoPlayer()
    }

    override fun updateVideoCardPosition() {
        // Passes the currently shown items, so the position reflects the last applied list, not a
        // diff still in flight.
        inlineVideoPlayerHandler.updateVideoCardPosition(loadingViewDelegate.getItems())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        inlineVideoPlayerHandler.currentVideoPlayerView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        inlineVideoPlayerHandler.currentVideoPlayerView?.onResume()
    }

    override fun onDestroy() {
        // Stops a pending diff so its result isn't delivered to a destroyed fragment.
        computeDiffResultDisposable.dispose()
        inlineVideoPlayerHandler.currentVideoPlayerView?.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        inlineVideoPlayerHandler.currentVideoPlayerView?.screenOrientationHandler?.onStart()
    }

    override fun onStop() {
        inlineVideoPlayerHandler.currentVideoPlayerView?.let { it.a_3.g() }
        super.onStop()
    }
}
