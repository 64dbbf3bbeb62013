/*
 * Shows the watch screen's cards in a recycler view and relays inline video commands and lifecycle
 * events to an InlineVideoPlayerHandler. New card lists are diffed on the computation scheduler
 * against the items the loading view delegate holds now. The result is applied on the main thread,
 * and then the presenter is notified. The handler is built in bindViews. The lifecycle overrides
 * and view methods read it without a check, so bindViews has to run before any of them. Lifecycle
 * callbacks reach a player only when the handler has a current player view.
 */
package com.jalnenix.chelsea.screen.watch

import android.content.res.Configuration
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import com.jalnenix.chelsea.fragment.root.ToolbarScreenFragment
import com.jalnenix.chelsea.screen.follow.InlineVideoPlayerHandler
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.VideoInfo

/** Watch fragment implementation */
class WatchScreenFragment :
    ToolbarScreenFragment<WatchScreenContract.Presenter>(),
    WatchScreenContract.View {
    lateinit var debuggableSettings: DebuggableSettings
    /**
     * Set in bindViews. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var inlineVideoPlayerHandler: InlineVideoPlayerHandler
    /**
     * Holds the diff that setCards started. It starts as the empty disposable, so the first
     * dispose is a no-op.
     */
    private var computeDiffResultDisposable: Disposable = EmptyDisposable.INSTANCE
    private var menuDelegate: ProfileMenuDelegate? = null

    override fun bindViews() {
        super.bindViews()
        setupToolbar(titleResId = R.string.watch_hero_title)
        // requireView throws if the fragment has no view yet, so bindViews needs the view to
        // exist.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        inlineVideoPlayerHandler = InlineVideoPlayerHandler(recyclerView)
    }

    override fun getMenuDelegate(): MenuDelegate? = menuDelegate

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only the player currently attached gets the new configuration. With none, this call is
        // skipped.
        inlineVideoPlayerHandler.currentVideoPlayerView?.changeConfiguration(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.watch_screen_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        // Disposing keeps a pending diff from applying items or calling the presenter after
        // destroy.
        computeDiffResultDisposable.dispose()
        inlineVideoPlayerHandler.currentVideoPlayerView?.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // The box-sets item is consumed by returning true, even when there is no presenter. Other
        // items go to the superclass.
        if (item.itemId == R.id.menu_all_box_sets) {
            screenPresenter?.onAllBoxesClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The player is paused before the superclass pause and resumed after the superclass
        // resume.
        inlineVideoPlayerHandler.currentVideoPlayerView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        inlineVideoPlayerHandler.currentVideoPlayerView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        inlineVideoPlayerHandler.currentVideoPlayerView?.screenOrientationHandler?.onStart()
    }

    override fun onStop() {
        inlineVideoPlayerHandler.currentVideoPlayerView?.let { it.a_3.g() }
        super.onStop()
    }

    override fun playInlineVideoWithPlayer(
        videoInfo: VideoInfo,
        playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
        title: String?
    ) {
        inlineVideoPlayerHandler.playInlineVideo(videoInfo, playerAuthorizedMode, title)
    }

    override fun removeInlineVideoPlayer() {
        inlineVideoPlayerHandler.removeInlineVideoPlayer()
    }

    override fun setCards(items: List<Any>) {
        // Cancels a diff still running for an earlier list. Without this, an older result could
        // land after a newer one and be applied to the wrong list.
        computeDiffResultDisposable.dispose()
        computeDiffResultDisposable = Single
            .fromCallable {
                // Old is what the delegate shows now, and new is the given list. For example, old
                // [A, B] and new [B, C] gives a removal of A and an insertion of C.
                DiffUtil.calculateDiff(WatchDiffCallback(loadingViewDelegate.getItems<Any>(), items))
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { diffResult ->
                    loadingViewDelegate.setItems(items, diffResult)
                    // Runs only after the items and diff are applied, so whatever the presenter
                    // does next sees the new list.
                    screenPresenter?.onItemsListUpdated()
                },
                WatchCardsErrorConsumer
            )
    }

    override fun setInlineVideoPlayer(
        videoPlayerView: VideoPlayerView,
        videoPlayerConfiguration: VideoPlayerConfiguration,
        videoCardId: String
    ) {
        inlineVideoPlayerHandler.setInlineVideoPlayer(videoPlayerView, videoPlayerConfiguration, videoCardId)
    }

    override fun setTitle(title: String?) {
        // The cast throws unless the host is an AppCompatActivity. A missing action bar just skips
        // the title.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.let {
            // A null or empty title falls back to the same watch hero string that bindViews sets.
            actionBar.title = if (title.isNullOrEmpty()) getString(R.string.watch_hero_title) else title
        }
    }

    override fun updateVideoCardPosition() {
        // Uses the delegate's current items. A call made after setCards but before its diff lands
        // therefore sees the old list.
        inlineVideoPlayerHandler.updateVideoCardPosition(loadingViewDelegate.getItems<Any>())
    }
}
