/*
 * Navigates the app's menu-hosting activity and also presents its navigation view, which is a
 * sidebar plus a bottom menu. Menu item ids are looked up in configsMap to find a UriConfiguration
 * for the router. In the other direction, fragment changes are matched back through the back-stack
 * history to highlight the right item. attachView sets up Rx streams for the audio commentary, the
 * live stream module, the unread badge and the remote tab titles, and adds them all to one
 * CompositeDisposable. detachView drops the view and clears that container, so the two calls are
 * meant to be paired.
 */
package com.jalnenix.chelsea.navigation.menu

import android.net.Uri

import androidx.lifecycle.Lifecycle

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.Command
import co.ix.chelsea.screens.common.navigation.base.TransitionData
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.audio.AudioCommentaryManager
import com.jalnenix.chelsea.audio.AudioCommentaryServiceState
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.chat.ChatUserRepository
import com.jalnenix.chelsea.navigation.NavigationLayout
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.LiveStreamVideoConfiguration
import com.jalnenix.common.audio.AudioServiceState
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.LiveStreamCard

import timber.log.Timber

class MenuActivityContainerNavigator(
    activity: OgActivity<*>,
    router: UriRouter,
    homeConfig: UriConfiguration,
    private val configsMap: Map<Int, UriConfiguration>,
    private val audioCommentaryManager: AudioCommentaryManager,
    private val liveStreamInteractor: LiveStreamInteractor,
    private val remoteConfigManager: RemoteConfigManager,
    private val lifecycleManager: LifecycleManager,
    private val appStatus: AppStatus,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val userSettings: UserSettings,
    private val chatUserRepository: ChatUserRepository,
    private val debuggableSettings: DebuggableSettings,
    dialogsFactory: DialogsFactory,
    screensMatcher: AppScreensMatcher
) : ActivityContainerNavigator(
    activity, router, homeConfig, dialogsFactory, screensMatcher
), ChelseaNavigationContract.Presenter {

    /**
     * Holds every subscription made here. It is cleared in detachView rather than disposed, so a
     * later attachView can keep adding to it.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    var navigationView: ChelseaNavigationContract.View? = null

    /**
     * The menu item last matched in onFragmentChanged, or null before any match. attachView
     * restores it on the view, and processMenuItem compares taps against it.
     */
    private var selectedItemId: Int? = null
    /**
     * This class only reads this flag; processBack uses it to decide whether a back press should
     * close the sidebar.
     */
    var isSidebarVisible: Boolean = false

    override fun getActivityMenuItemType(): MenuItemType = MenuItemType.HOME

    override fun onAudioStreamCloseClick() = this.audioCommentaryManager.stop()

    override fun onAudioStreamPPClick() {
        // Takes a single state snapshot. PAUSED becomes play and PLAYING becomes pause; every
        // other state is ignored, and a failure is only logged.
        disposables.add(audioCommentaryManager.checkState().subscribe({ serviceState ->
            when (serviceState.state) {
                AudioServiceState.PAUSED -> audioCommentaryManager.play()
                AudioServiceState.PLAYING -> audioCommentaryManager.pause()
                else -> Unit
            }
        }, { Timber.e("Failed to get AudioManager state") }))
    }

    override fun processBack(openSidebarOnBack: Boolean) {
        activity.closeKeyboard(true)
        // Back on a top-level screen opens the sidebar; otherwise a visible sidebar is closed first
        val currentMenuItemType = backStackManager?.currentMenuType ?: MenuItemType.SUB_PAGE
        // Example: with openSidebarOnBack=true on a REGULAR screen, the sidebar opens. With false
        // while the sidebar is visible, it closes. Any other combination falls through to the base
        // back handling.
        val shouldOpenMenu = openSidebarOnBack && (currentMenuItemType == MenuItemType.HOME ||
                currentMenuItemType == MenuItemType.REGULAR)
        val shouldCloseMenu = !openSidebarOnBack && isSidebarVisible
        if (shouldOpenMenu or shouldCloseMenu) {
            navigationView?.toggleSidebar()
        } else {
            super.processBack(openSidebarOnBack)
        }
    }

    override fun processMenuItem(menuItemId: Int): Boolean {
        val navigationConfig = configsMap[menuItemId]
        // The flag is true when nothing is selected yet or a different item was tapped, and false
        // when the current item is tapped again. An unknown id navigates nowhere, but the sidebar
        // is still closed and false is returned.
        navigationConfig?.let { router.navigate(it, selectedItemId == null || menuItemId != selectedItemId) }
        navigationView?.closeSidebar()
        return false
    }

    override fun processOpenScreen(screenClass: Class<*>, uri: Uri, menuItemType: MenuItemType,
                                   boolean: Boolean, transitionData: TransitionData?) {
        activity.closeKeyboard(true)
        // When the back stack has no current screen and the target is not HOME, home is opened
        // first so the requested screen sits above it.
        if (backStackManager?.currentMenuType == null && menuItemType != MenuItemType.HOME) {
            router.navigate(homeConfig)
        }
        super.processOpenScreen(screenClass, uri, menuItemType, boolean, transitionData)
    }

    override fun applyCommand(command: Command): Boolean {
        // CloseDrawer is consumed here and reports true; every other command goes to the base
        // navigator.
        val needHandle = if (command is Command.CloseDrawer) {
            navigationView?.closeSidebar()
            true
        } else {
            super.applyCommand(command)
        }
        return needHandle
    }

    override fun attachView(view: ChelseaNavigationContract.View) {
        this.navigationView = view
        view.setBottomMenu(R.menu.main_menu_matches_more)
        (view as NavigationLayout).lockSidebar(true)
        if (selectedItemId != null) view.selectItem(selectedItemId!!)
        // Each foreground change binds the audio service when the value is true and unbinds it
        // when false. switchMap drops a pending bind if the state flips. After each emission, a
        // one-shot state check pushes the current state to the view on the main thread.
        disposables.add(appStatus.appForegroundObservable
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .switchMap {
                if (it!!) audioCommentaryManager.bind(activity).toObservable()
                else Observable.fromCallable { audioCommentaryManager.unbind() }
            }
            .subscribe({
                disposables.add(audioCommentaryManager.checkState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ navigationView?.setAudioCommentaryState(it) },
                        { Timber.e(it) }))
            }, { Timber.e(it) })
        )

        // Continuous state updates, delivered only while the lifecycle is at least STARTED.
        disposables.add(audioCommentaryManager.observeState()
            .compose(lifecycleManager.subscribeWhile(Lifecycle.State.STARTED))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ navigationView?.setAudioCommentaryState(it) }, { Timber.e(it) })
        )

        // Only the first component of each emission is used: a non-null card shows the module, and
        // null hides it.
        disposables.add(liveStreamInteractor.observeNotClosed()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (data) ->
                if (data != null) view.showLiveStreamModule(data)
                else view.hideLiveStreamModule()
            }, { Timber.e(it) }))

        // Gated by a debug setting. When the user id becomes null, the stream switches to a
        // constant false, so the chat hub badge is cleared.
        if (debuggableSettings.unreadNotificationsNavigationBadgeEnabled) {
            disposables.add(userSettings.observeUserIdChange()
                .switchMap {
                    val userId = it!!.toNullable()
                    if (userId != null) {
                        chatUserRepository.observeUnreadRepliesChange(userId, null)
                    } else {
                        Observable.just(false)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ navigationView?.updateNavigationNotification(R.id.menu_chat_hub, it!!) },
                    { Timber.e(it, "Failed to get user unread replies") }))
        }

        // The watch tab title is applied whenever the key holds a string value. The follow tab
        // title is applied only when the A/B setting is on. In both cases a string resource is
        // passed alongside the remote value.
        disposables.add(remoteConfigManager.remoteConfigStateObservable.subscribe({
            val watchConfig = it!!["watch_tab_name"]
            if (watchConfig != null) {
                val value = watchConfig.asString()
                if (value != null) {
                    navigationView?.changeMenuItemTitle(R.id.menu_watch, value, R.string.menu_watch)
                }
            }
            if (debuggableSettings.followRemoteTitlesABTesting) {
                val followConfig = it["follow_tab_name"]
                if (followConfig != null) {
                    val value = followConfig.asString()
                    if (value != null) {
                        navigationView?.changeMenuItemTitle(R.id.menu_follow, value, R.string.menu_follow)
                    }
                }
            }
        }, { Timber.e(it) }))
    }

    override fun detachView() {
        // The view is dropped and the audio is stopped before the subscriptions are cleared, so
        // nothing here can reach the detached view afterwards.
        navigationView = null
        audioCommentaryManager.stop()
        disposables.clear()
    }

    override fun onFragmentChanged(fragment: BaseScreenFragment<*>) {
        backStackManager?.let { backStack ->
            val hist = backStack.history() + listOfNotNull(backStack.currentUri())
            hist.asReversed().asSequence()
                .mapNotNull { uri -> configsMap.entries.firstOrNull { (_, conf) -> appScreensMatcher.hasSameConfigClass(conf.uri, uri) }?.key }
                .firstOrNull()?.also {
                    selectedItemId = it
                    navigationView?.selectItem(it)
                }
        }
    }

    override fun onVideoStreamClick(liveStreamCard: LiveStreamCard) {
        // The CTA click is tracked before navigating. The stream title fills both of the first two
        // analytics fields, together with the channel id and the label "Live".
        userEngagementAnalytics.trackEvent(CTAClickEvent.builder().ctaName("Live Stream").ctaRegion("bottom toast").build())
        router.navigate(LiveStreamVideoConfiguration(true, AnalyticsData(liveStreamCard.title, liveStreamCard.title,
            liveStreamCard.channelId, "Live")))
    }

    override fun onVideoStreamCloseClick(id: String?) {
        // A null id is ignored. Any other id is stored through setLastClosedStreamId.
        id?.let { liveStreamInteractor.setLastClosedStreamId(it) }
    }
}
