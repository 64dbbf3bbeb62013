/*
 * Shows one supporters club screen. It loads the clubs feed, picks the club whose groupId equals
 * configuration.clubId, and joins it with an optional content-page hero image and the chat room's
 * open state. From that it builds the info, chat and members tabs and passes club details to the
 * view. Membership state comes from sign-in state and account info through membershipStateManager,
 * which starts or stops the chat room and the unread badge. Joining or leaving through
 * changeMembershipState updates that state and the member count, then fires refreshDispatcher so
 * the feed reloads. detachView clears all subscriptions and attachView builds them again.
 */
package com.jalnenix.chelsea.screen.supportersclub

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.SupportersClubScreenViewEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.auth.gigya.UserInfo
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.repository.model.ResponseData
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.analytics.firebase.FirebaseScreen
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.ext.DefaultConfigurable
import com.jalnenix.chelsea.ext.displayName
import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.screen.supportersclub.tabs.chat.SupportersClubChatTabFragment
import com.jalnenix.chelsea.screen.supportersclub.tabs.info.SupportersClubInfoScreenFragment
import com.jalnenix.chelsea.screen.supportersclub.tabs.members.SupportersClubMembersScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.SupportersClubsHubScreenContract
import com.jalnenix.common.base.activity.tabs.DefaultTabInfo
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.Configurable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.ChangeClubMembershipStatus
import io.swagger.client.model.Image
import io.swagger.client.model.SupportersClub
import io.swagger.client.model.SupportersClubMembershipStatus
import timber.log.Timber
import com.jalnenix.chelsea.model.convertOneSiteImageToImageObject

class SupportersClubScreenPresenter(
  private val router: UriRouter,
  configuration: SupportersClubScreenContract.Configuration,
  private val authInteractor: AuthInteractor,
  private val contentInteractor: ContentInteractor,
  private val supportersClubsInteractor: SupportersClubsInteractor,
  private val chatInteractor: ChatRoomInteractor,
  private val chatAlertsManager: ChatAlertsManager,
  private val dialogFactory: DialogsFactory,
  private val authManager: AuthManager,
  private val resources: Resources,
  private val refreshDispatcher: RefreshDispatcher,
  private val membershipStateManager: SupportersClubMembershipStateManager,
  private val userEngagementAnalytics: UserEngagementAnalytics,
  private val analytics: ScreenTracker,
  val chatRoomId: String,
  private val debuggableSettings: DebuggableSettings
) : SingleFeedPresenter<SupportersClubScreenContract.View, List<SupportersClub>, SupportersClubScreenPresenter.SupportersClubScreenData>(),
    SupportersClubScreenContract.Presenter, Configurable<SupportersClubScreenContract.Configuration> {

  /**
   * Holds the mutable configuration. onTabSelected replaces it with a copy carrying the selected
   * tabId, so later reads of configuration see the latest tab rather than the one the screen
   * opened with.
   */
  private val configurable = DefaultConfigurable(configuration)
  override val configuration: SupportersClubScreenContract.Configuration
    get() {
      return configurable.configuration
    }

  /**
   * Output of onMapData, consumed by onData. image is the content page's hero image. It is null
   * when the club has no info or the page has no hero.
   */
  data class SupportersClubScreenData(val club: SupportersClub, val isChatAvailable: Boolean, val image: Image?)

  override val feed: CachedFeed<List<SupportersClub>> = supportersClubsInteractor.supportersClubs
  private val accountInfoFeed = authInteractor.accountInfo

  /**
   * Null until the first onData that reaches a view, and that first assignment triggers initial
   * tab selection. The map's insertion order is the pager order, so onTabSelected, navigateToTab
   * and the chat badge all turn positions into tabs through keys.
   */
  private var tabs: Map<SupportersClubScreenContract.Tab, TabInfo>? = null
  private var supportersClub: SupportersClub? = null
  /**
   * Seeded from club data only while it has no value. A count set by a membership change is
   * therefore not overwritten when the refreshed feed arrives. Being a BehaviorSubject, it replays
   * the latest count to each newly attached view.
   */
  private var membersCount: BehaviorSubject<Int> = BehaviorSubject.create()
  /**
   * Starts disposed so that the membership observer's isDisposed check lets the first MEMBER state
   * start the chat.
   */
  private var chatDisposable: Disposable = Disposables.disposed()
  private var refreshDisposable: Disposable = Disposables.disposed()
  private var isChatInitialized = false
  private var trackedTab: SupportersClubScreenContract.Tab? = null

  init {
    // Each refresh signal, including the one sent after a membership change, reloads the clubs
    // feed. This subscription is in disposables, so detachView's clear() ends it too, and
    // attachView subscribes again.
    subscribeToRefresh()
  }

  private fun subscribeToRefresh() {
    // Skips subscribing while a subscription is live. disposables.clear() in detachView disposes
    // it, so the next attachView subscribes again without doubling the one made in init.
    if (!refreshDisposable.isDisposed) return
    refreshDisposable = refreshDispatcher.refreshObservable
        .subscribe { feed.refresh() }
        .addTo(disposables)
  }

  override fun attachView(view: SupportersClubScreenContract.View) {
    super.attachView(view)
    subscribeToRefresh()

    if (authManager.isAuthorised) {
      // Only a signed-in user fetches account info, and the result reaches
      // accountInfoFeed.observe() in the pipeline below.
      accountInfoFeed.fetcher.subscribe().addTo(disposables)
    }

    membersCount.subscribe(
        {
          viewReference.get()?.setMembersCount(it)
        },
        {
          Timber.e(it)
        })
        .addTo(disposables)

    // Signing out (None) sets the membership state to null. Signing in switches to the account
    // info feed, where the user is a MEMBER if any supporterClubsMembership entry has a
    // oneSiteClubId equal to clubId as a string. For example, clubId 42 matches "42". An error
    // becomes an empty Response, which maps to NOT_MEMBER.
    authManager.observeAuthorisation()
        .doOnNext {
          if (it == None) {
            membershipStateManager.setMembershipState(null)
          }
        }
        .filter { it != None }
        .map { (it as Some<AuthData>).value }
        .switchMap { accountInfoFeed.observe() }
        .onErrorReturn { Response<Account>(null, null) }
        .map { accountInfoResponse ->
          if (accountInfoResponse.data?.data?.supporterClubsMembership?.any { it.oneSiteClubId == configuration.clubId.toString() } == true) {
            SupportersClubMembershipStatus.MEMBER
          } else {
            SupportersClubMembershipStatus.NOT_MEMBER
          }
        }
        .compose(lifecycleManager.subscribeWhile(Lifecycle.State.STARTED))
        .subscribeOn(Schedulers.io())
        .subscribe(
            {
              membershipStateManager.setMembershipState(it)
            },
            { Timber.e(it) }
        )
        .addTo(disposables)

    // distinctUntilChanged drops repeated states. MEMBER with no running chat starts the chat,
    // unless reduceCallsToST is on and the screen was not opened on "chat". In that case
    // onTabSelected starts it on the first chat visit. Any other case resets the flag, disposes
    // the chat and exits the room.
    membershipStateManager.observe()
        .distinctUntilChanged()
        .subscribe(
            {
              if (it.toNullable() == SupportersClubMembershipStatus.MEMBER && chatDisposable.isDisposed) {
                if (!debuggableSettings.reduceCallsToST || configuration.tabId == "chat") {
                  initChat()
                }
                startObservingUnreadReplies()
              } else {
                isChatInitialized = false
                chatDisposable.dispose()
                chatInteractor.exitRoom()
              }
            },
            { Timber.e(it, "Failed to observe membership state!") }
        )
        .addTo(disposables)

    // Badge observation starts on every attach, whatever the membership state.
    startObservingUnreadReplies()
  }

  /**
   * Runs at most once per attach and only for a MEMBER. The flag is reset by detachView and by
   * leaving the MEMBER state. The two flags passed are opposite values of reduceCallsToST. The
   * returned disposable is kept in chatDisposable so a change in membership can stop it.
   */
  fun initChat() {
    if (isChatInitialized || membershipStateManager.currentState != SupportersClubMembershipStatus.MEMBER) return
    isChatInitialized = true
    chatInteractor.initialize(
        chatRoomId,
        !debuggableSettings.reduceCallsToST,
        debuggableSettings.reduceCallsToST
    )
        .addTo(disposables)
        .apply { chatDisposable = this }
  }

  /**
   * Clears the view, every subscription (refresh, chat, badge, membership) and the chat flag, then
   * exits the room. This lets the next attachView set everything up from scratch.
   */
  override fun detachView(view: SupportersClubScreenContract.View) {
    viewReference.clear()
    disposables.clear()
    isChatInitialized = false
    chatInteractor.exitRoom()
  }

  /**
   * A club with info observes its content page, and each page emission gives a new pair carrying
   * the hero image. A club without info emits one pair with a null image. isRoomOpen is read once
   * on io, and its result is attached to every pair. If no club matches, the stream errors.
   */
  override fun onMapData(data: List<SupportersClub>): Observable<SupportersClubScreenData> {
    return (data.find { supportersClub -> supportersClub.club.groupId == configuration.clubId }
        ?.let { club ->
          val clubObservable = club.info?.let {
            contentInteractor.page[it.contentPath].observe().map { response ->
              Pair(club, response.data?.content?.hero?.image)
            }
          } ?: Observable.just(Pair<SupportersClub, Image?>(club, null))
          chatInteractor.isRoomOpen(chatRoomId)
              .subscribeOn(Schedulers.io())
              .flatMapObservable { isChatAvailable ->
                clubObservable.map { (supportersClub, image) ->
                  SupportersClubScreenData(
                      supportersClub,
                      isChatAvailable,
                      image
                  )
                }
              }
        }
        ?: Observable.error(IllegalStateException("Failed to get club from clubs list")))
  }

  override fun onData(data: SupportersClubScreenData) {
    viewReference.get()?.onLoaded()

    supportersClub = data.club
    // A fallback taken from the first hero image or else the club photo. It is used only when the
    // content page gave no image.
    val clubHeroImage = data.club.club.heroImages?.firstOrNull() ?: data.club.club.photo
    val image = clubHeroImage?.let { it.convertOneSiteImageToImageObject() }

    // Tabs in order: INFO only when club.info exists, CHAT only when the room is open, MEMBERS
    // always. listOfNotNull drops the absent ones and toMap keeps the order. For example, with no
    // info and a closed room, MEMBERS is the only tab, at index 0.
    val newTabs = listOfNotNull(
        data.club.info?.let {
          SupportersClubScreenContract.Tab.INFO to DefaultTabInfo(
              resources.getString(R.string.club_info),
              SupportersClubInfoScreenFragment::class.java
          ).apply {
            fragmentArgs = SupportersClubInfoScreenFragment.Arguments()
                .apply {
                  clubInfo = it
                }.bundle
          }
        },
        if (data.isChatAvailable) {
          SupportersClubScreenContract.Tab.CHAT to DefaultTabInfo(
              resources.getString(R.string.supporters_club_detail_tab_chat),
              SupportersClubChatTabFragment::class.java
          ).apply {
            fragmentArgs = SupportersClubChatTabFragment.Arguments()
                .apply {
                  supportersClub = data.club
                }
                .bundle
          }
        } else null,
        SupportersClubScreenContract.Tab.MEMBERS to DefaultTabInfo(
            resources.getString(R.string.club_members),
            SupportersClubMembersScreenFragment::class.java
        ).apply {
          fragmentArgs = null
        }
    ).toMap()

    if (!membersCount.hasValue()) {
      membersCount.onNext(data.club.membersCount)
    }

    val firstInit = tabs == null
    // The tab whose id equals configuration.tabId. A tabId that matches no tab gives -1 from
    // indexOfFirst, which is coerced to 0, and a null tabId also gives 0. For example, if the
    // requested tab exists but INFO is absent, every later index drops by one.
    val initialTabIndex = configuration.tabId
        ?.let { tabId -> newTabs.keys.indexOfFirst { it.id == tabId }.coerceAtLeast(0) }
        ?: 0
    viewReference.get()?.let { view ->
      if (tabs != newTabs) {
        view.setTabs(newTabs.values.toList())
        tabs = newTabs

        if (firstInit) {
          view.setCurrentViewPagerItem(initialTabIndex, false)
          onTabSelected(initialTabIndex)
        }
      }

      view.setClubInfo(data.club)
      view.setClubHeroImage(data.image ?: image)
    }

  }

  /**
   * The result is handled on the main thread, and doOnEvent passes the raw result or error to the
   * caller first. On success the account cache is invalidated so the next account fetch reflects
   * the change, then state, count and a feed refresh follow. A response with neither data nor
   * errorResponse does nothing.
   */
  override fun changeMembershipState(
      userInfo: UserInfo,
      newState: SupportersClubMembershipStatus,
      doOnEvent: (ResponseData<ChangeClubMembershipStatus>?, Throwable?) -> Unit
  ) {
    supportersClubsInteractor.changeClubMembershipStatus(userInfo.userId, configuration.clubId.toString(), newState)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnEvent(doOnEvent)
        .subscribe(
            {
              val data = it.data
              if (data != null) {
                trackMembershipAction(newState, true)
                authInteractor.invalidateAccountCache()
                membershipStateManager.setMembershipState(data.status)
                membersCount.onNext(data.membersCount)
                refreshDispatcher.refresh()
              } else {
                val errorResponse = it.errorResponse
                if (errorResponse != null) {
                  // Only this error code shows the join-limit alert. Every error response is still
                  // tracked as a failure and logged.
                  if (errorResponse.code == 400004) {
                    showHitSupportersClubsLimitAlert()
                  }
                  trackMembershipAction(newState, false)
                  Timber.e("ChangeStatusException code: ${errorResponse.code}")
                }
              }
            },
            {
              trackMembershipAction(newState, false)
              Timber.e(it)
              // A thrown error, unlike an error response, also shows a generic toast.
              router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
            }
        )
        .addTo(disposables)
  }


  /**
   * NOT_MEMBER is sent as "Leave club" and MEMBER as "Join club". Any other status sends no event.
   * The club name is added only after onData has set supportersClub.
   */
  private fun trackMembershipAction(status: SupportersClubMembershipStatus, success: Boolean) {
    val actionName = when (status) {
      SupportersClubMembershipStatus.NOT_MEMBER -> "Leave club"
      SupportersClubMembershipStatus.MEMBER -> "Join club"
      else -> null
    }
    if (actionName != null) {
      val event = CTAClickEvent.CTAClickEventBuilder()
      event.section("official supporters clubs")
      event.sectionL1("club")
      event.ctaName(actionName)
      event.params.putBoolean("cfc_cta_operation_success", success)
      supportersClub?.displayName?.let {
        event.params.putString("cfc_club_name", it)
      }
      userEngagementAnalytics.trackEvent(event.build())
    }
  }

  /**
   * Same section fields as trackMembershipAction, but with no success flag. It is used by the
   * join-limit alert buttons.
   */
  private fun trackCTA(ctaName: String) {
    val event = CTAClickEvent.CTAClickEventBuilder()
    event.section("official supporters clubs")
    event.sectionL1("club")
    event.ctaName(ctaName)
    supportersClub?.displayName?.let {
      event.params.putString("cfc_club_name", it)
    }
    userEngagementAnalytics.trackEvent(event.build())
  }

  /**
   * The position is resolved through the tabs' key order, so an out-of-range position or unbuilt
   * tabs give a null tab. Reads are allowed only while the chat tab is shown. With
   * reduceCallsToST, chat updates are listened to only on the chat tab, and the chat is
   * initialised on the first visit there.
   */
  override fun onTabSelected(position: Int) {
    val tab = tabs?.keys?.elementAtOrNull(position)
    val isChatTab = tab == SupportersClubScreenContract.Tab.CHAT

    chatAlertsManager.allowReadsSubject.onNext(isChatTab)

    if (debuggableSettings.reduceCallsToST) {
      when {
        isChatTab -> {
          initChat()
          chatInteractor.startListeningToChatUpdates()
        }
        else -> {
          chatInteractor.stopListeningToChatUpdates()
        }
      }.subscribe(
          {},
          { Timber.e(it) }
      ).addTo(disposables)
    }

    // Tracks a screen view only when the tab differs from the last tracked one, so repeated calls
    // for the same tab send one event.
    if (tab != null && tab != trackedTab) {
      trackedTab = tab

      // Runs before the configuration update below, so tabId still holds the previous tab. The
      // keyboard is closed when leaving the chat tab.
      if (configuration.tabId == "chat") {
        viewReference.get()?.closeKeyboard()
      }

      // Stores the new tab so that later reads of configuration.tabId reflect it.
      configurable.configuration = configuration.copy(tabId = tab.id)

      val data = this.supportersClub
      val tabs = this.tabs

      if (data != null && tabs != null) {
        val tabInfo = tabs.entries.find { it.key == tab }?.value
        if (tabInfo != null) {
          val tabTitle = tabInfo.title
          if (tabTitle != null) {
            // Needs club data, built tabs and a titled tab. The screen name joins display name and
            // tab title, for example a club shown as "X" on a tab titled "Members" gives
            // "X>Members". The city and country params are added only when present.
            analytics.track(ScreenTracker.State.SUPPORTERS_CLUB, "%s>%s".format(data.displayName, tabTitle), userEngagementTracker = { s ->
              SupportersClubScreenViewEvent.SupportersClubScreenViewBuilder(s.data)
                  .apply {
                    section("official supporters clubs")
                    sectionL1("club - %s".format(tab.id))
                    params.putString("cfc_osc_name", data.displayName)
                    params.putString("screen_name", s.title)
                    params.putString("screen_class", FirebaseScreen.SUPPORTERS_CLUB.screenClass)
                    data.club.location?.city?.also { params.putString("cfc_osc_city", it) }
                    data.club.location?.countryCode?.also { params.putString("cfc_osc_country", it) }
                  }
                  .let { SupportersClubScreenViewEvent(it) }
                  .let { event ->
                    userEngagementAnalytics.trackEvent(event)
                  }
            })
          }
        }
      }
    }
  }

  override fun navigateToTab(tab: SupportersClubScreenContract.Tab) {
    // A tab absent from the map gives -1, and nothing happens. A valid position is set with the
    // second argument true.
    val position = tabs?.keys?.indexOf(tab)
    if (position != null && position >= 0) viewReference.get()?.setCurrentViewPagerItem(position, true)
  }

  override fun refresh() {
    // Goes through the dispatcher, so it reaches the subscription made in subscribeToRefresh,
    // which reloads the feed.
    refreshDispatcher.refresh()
  }

  /**
   * Each button tracks its own CTA. The manage button also navigates to the clubs hub with
   * Configuration(1).
   */
  override fun showHitSupportersClubsLimitAlert() {
    dialogFactory.alert().apply {
      setTitle(R.string.supporters_club_join_limit_title)
      setMessage(R.string.supporters_club_join_limit_message)
      setPositiveButton(R.string.dialog_ok) { _, _ ->
        trackCTA("Okay")
      }
      setNegativeButton(R.string.supporters_club_join_limit_manage_cta) { _, _ ->
        trackCTA("Manage clubs")
        router.navigate(SupportersClubsHubScreenContract.Configuration(1))
      }
    }.show()
  }

  /**
   * The badge shows when invisibleRepliesCount is above zero, and only changes reach the view. It
   * is placed at the CHAT tab's position and skipped when there is no chat tab or the tabs are not
   * built yet.
   */
  fun startObservingUnreadReplies() {
    chatAlertsManager.notificationsObservable
        .map { it.invisibleRepliesCount > 0 }
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { chatBadgeVisible ->
              tabs?.keys?.indexOf(SupportersClubScreenContract.Tab.CHAT)
                  ?.takeIf { it >= 0 }
                  ?.let {
                    viewReference.get()?.setTabBadgeVisibility(it, chatBadgeVisible)
                  }
            },
            { Timber.e(it) }
        )
        .addTo(disposables)
  }
}
