/*
 * Drives a boxset video screen: a video player above a tab strip and a view pager, shown through
 * the presenter's View contract. bindViews wires the views so that the player's playlist item
 * events and page swipes flow back to the presenter as media IDs and tab positions. The presenter
 * pushes data in through configurePlayer, which builds one playlist from each video's first item,
 * and through playVideo, setTabs and selectTab. castableVideoDelegate and the lazy tab adapter are
 * first created in bindViews, so the View methods that use them must be called after it.
 */
package com.jalnenix.chelsea.screen.boxsetvideo

import android.content.res.Configuration
import androidx.viewpager.widget.ViewPager
import co.ix.chelsea.screens.common.ext.invisible
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.configuration.SkinConfig
import com.longtailvideo.jwplayer.core.a.b.j
import com.longtailvideo.jwplayer.core.v
import com.longtailvideo.jwplayer.core.w
import com.longtailvideo.jwplayer.events.PlaylistItemEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.jalnenix.chelsea.model.toPlaylistItem
import com.jalnenix.chelsea.analytics.video.CastingSessionsVideoAnalyticsHandler
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoFragmentDelegate
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.fragment.VideoDetailsMenuDelegate
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.base.activity.tabs.BaseTabsAdapterLegacy
import com.jalnenix.common.base.activity.tabs.TabInfo
import io.swagger.client.model.VideoInfo
import javax.inject.Inject
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import kotlinx.android.synthetic.main.screen_boxset_video.*

class BoxsetVideoScreenFragment :
    BaseScreenFragment<BoxsetVideoScreenPresenter>(),
    BoxsetVideoScreenContract.View {

    // Read in configurePlayer. When extraPaywallAnalytics is on, media is set up with the FREE
    // authorized mode; otherwise with null.
    @Inject lateinit var debuggableSettings: DebuggableSettings
    // Built on first access, which happens in bindViews. requireContext throws if the fragment is
    // not attached at that point. Using childFragmentManager makes the tab fragments children of
    // this fragment.
    private val tabAdapter: BaseTabsAdapterLegacy by lazy { BaseTabsAdapterLegacy(requireContext(), childFragmentManager) }
    // Assigned in bindViews. setVideoPlayerMode and setDeferVideoLifecycleToDestroy throw
    // UninitializedPropertyAccessException if they are called before that.
    lateinit var castableVideoDelegate: CastableVideoFragmentDelegate
    // Injected. getMenuDelegate returns this same instance, and setCastingButtonVisible and
    // showSharing update it.
    @Inject lateinit var menuDelegate: VideoDetailsMenuDelegate

    override fun getMenuDelegate(): MenuDelegate? = menuDelegate
    override val contentLayout: Int = R.layout.screen_boxset_video

    override fun bindViews() {
        super.bindViews()
        // The player is passed as a lambda, so the delegate reads the view each time it invokes
        // the lambda rather than holding it now. It is tied to the view lifecycle, not to the
        // fragment's.
        castableVideoDelegate = CastableVideoFragmentDelegate(viewLifecycleOwner, { boxset_video_video_player })
        setupToolbar()
        // The adapter is set before setupWithViewPager so that the tab layout builds its tabs from
        // the adapter's pages.
        boxset_video_view_pager.adapter = tabAdapter
        boxset_video_tab_layout.setupWithViewPager(boxset_video_view_pager)
        boxset_video_view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Swipes and tab taps both end up here. If no presenter is attached, the change is
                // dropped.
                screenPresenter?.selectTab(position)
            }
        })
        boxset_video_video_player.A.a(j.PLAYLIST_ITEM,
                                      object : VideoPlayerEvents.OnPlaylistItemListener {
                                          /**
                                           * Call back presenter with playlist's item ID when playlist item changed
                                           */
                                          override fun onPlaylistItem(event: PlaylistItemEvent) {
                                              // The elvis return exits onPlaylistItem, so an item
                                              // with a null mediaId never reaches the presenter.
                                              screenPresenter?.setVideoMediaId(
                                                      event.playlistItem.mediaId ?: return
                                              )
                                          }
                                      })
        with(boxset_video_video_player) {
            setOnCloseClickListener {
                setFullscreen(false, true)
                a_3.g()
            }
        }
    }

    /**
     * @see BoxsetVideoScreenContract.View.configurePlayer()
     */
    override fun configurePlayer(
        videos: List<VideoInfo>,
        titles: List<VideoAnalyticsHandler.Title>,
        videoPlayerConfiguration: VideoPlayerConfiguration,
        videoToPlay: Int
    ) {
        // Setup video player with playlist items
        val player = boxset_video_video_player

        val newVideoPlayerConfiguration: VideoPlayerConfiguration = videoPlayerConfiguration
        // This is stored on the player before the skin config is built, because that block reads
        // skinUrl back from player.videoPlayerConfiguration.
        player.videoPlayerConfiguration = newVideoPlayerConfiguration

        val playerAuthorizedMode = if (debuggableSettings.extraPaywallAnalytics) {
            VideoAnalyticsHandler.PlayerAuthorizedMode.FREE
        } else null
        val mediaType = VideoPlayerView.MediaType.VOD

        // Analytics receive every video, including those left out of the playlist built below, so
        // the two lists can differ in length.
        player.videoAnalyticsHandler.setupMedia(videos, mediaType, playerAuthorizedMode, titles, null)

        val playerConfigBuilder = PlayerConfig.Builder()

        playerConfigBuilder.r = SkinConfig.Builder()
            .apply { b = player.videoPlayerConfiguration?.skinUrl }
            .build()

        // Transform all playlist of videos into one
        playerConfigBuilder.n = videos
            .mapNotNull { it.playlist.firstOrNull()?.toPlaylistItem() }
            .toList()

        // Advertising comes from the shared adsManager on VideoPlayerView, not from the
        // configuration passed in.
        playerConfigBuilder.u = VideoPlayerView.adsManager.getAdvertising()
        playerConfigBuilder.l = true

        // Specify which playlist item to play
        playerConfigBuilder.o = videoToPlay - videos.withIndex().count {
            it.index < videoToPlay && it.value.playlist.firstOrNull()?.toPlaylistItem() == null
        }
        // videoToPlay indexes videos, not the built playlist. A video with an empty playlist, or
        // whose first item maps to null, is dropped, so each such video before videoToPlay is
        // subtracted. For videos A, B (empty), C the playlist is [A, C], and videoToPlay 2 maps to 1.
        player.setup(playerConfigBuilder.build())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The player gets the new configuration before the base fragment handles it.
        boxset_video_video_player.changeConfiguration(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * @see BoxsetVideoScreenContract.View.onError()
     */
    override fun onError() {
        super.onError()
        // The base error handling runs first; then only the content container is hidden.
        invisible(boxset_video_content_container)
    }

    /**
     * @see BoxsetVideoScreenContract.View.onLoaded()
     */
    override fun onLoaded() {
        super.onLoaded()
        // Undoes the hiding done in onError once content has loaded.
        visible(boxset_video_content_container)
    }

    /**
     * @see BoxsetVideoScreenContract.View.playVideo()
     */
    override fun playVideo(videoId: String) {
        val player = boxset_video_video_player
        var index = 0
        // Scans the playlist in order, so when mediaIds repeat only the first match is used. If
        // nothing matches, the method returns without acting.
        player.playlist.forEach {
            if (it.mediaId == videoId) {
                if (index >= 0) {
                    // When the match is already the current item, the player is called directly.
                    // Otherwise its index is passed as the text playlistItem(index); for example,
                    // the third item gives playlistItem(2);.
                    if (player.playlistIndex == index) {
                        player.a_3.f()
                    } else {
                        ((player.a_3.o_2 as w).c as v).b(
                                "playlistItem($index);"
                        )
                    }
                }
                return
            }
            ++index
        }
    }

    /**
     * @see BoxsetVideoScreenContract.View.selectTab()
     */
    override fun selectTab(position: Int) {
        // If the page changes, the listener set in bindViews reports the position back through
        // screenPresenter.selectTab.
        boxset_video_view_pager.currentItem = position
    }

    /**
     * @see [BoxsetVideoScreenContract.View.setCastingButtonVisible]
     */
    override fun setCastingButtonVisible(visible: Boolean) {
        // The flag is set even when there is no action provider; when a provider exists, its
        // button is updated at once.
        menuDelegate.isButtonVisible = visible
        menuDelegate.actionProvider?.setButtonVisible(visible)
    }

    override fun setDeferVideoLifecycleToDestroy(value: Boolean) {
        // Deferred events are processed only when deferral is turned off, and while the flag is
        // still true. Setting the flag to true processes nothing.
        if (!value) {
            castableVideoDelegate.processDeferredEvents()
        }
        castableVideoDelegate.deferVideoLifecycleToDestroy = value
    }

    /**
     * @see BoxsetVideoScreenContract.View.setTabs()
     */
    override fun setTabs(tabs: List<@JvmWildcard TabInfo>) {
        // The adapter takes an array, so the list is copied into one.
        tabAdapter.setTabs(tabs.toTypedArray())
    }

    /**
     * @see [BoxsetVideoScreenContract.View.setTitle]
     */
    override fun setTitle(title: String) {
        // Calls setupToolbar again, this time with a title; bindViews calls it without one.
        setupToolbar(title = title)
    }

    /**
     * @see BoxsetVideoScreenContract.View.setVideoPlayerMode(mode)
     */
    override fun setVideoPlayerMode(mode: VideoPlayerView.Mode) {
        // Mode changes go through the cast delegate rather than straight to the player.
        castableVideoDelegate.setVideoPlayerMode(mode)
    }

    /**
     * @see BoxsetVideoScreenContract.View.setupAnalytics(config)
     */
    override fun setupAnalytics(config: CastingSessionsVideoAnalyticsHandler.Config) {
        boxset_video_video_player.setupAnalytics(config)
    }

    override fun showSharing(show: Boolean) {
        menuDelegate.showSharingIcon = show
    }

    // Only calls the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
