/*
 * Loads the chat hub for the current account, or for none when signed out. Each hub card becomes a
 * wrapper flagged with unread replies and whether any users have joined. The wrappers are framed
 * by TOP and BOTTOM promos and pushed to the view and the analytics delegate. A new account
 * emission switches to a new hub request, and each hub response restarts the per-card reply
 * lookups, so results from an older request are dropped. Screen tracking fires once per presenter
 * instance, and card and promo taps go to the router.
 */
package com.jalnenix.chelsea.screen.chathub

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import android.net.Uri
import com.gojuno.koptional.toOptional
import com.jalnenix.chelsea.delegate.PromoItem
import com.jalnenix.chelsea.interactor.chat.ChatUserRepository
import com.jalnenix.chelsea.model.isAcceptableOrNull
import com.jalnenix.chelsea.screen.chathub.delegates.EditorialChatHubCardWrapper
import com.jalnenix.chelsea.screen.chathub.delegates.MatchChatHubCardWrapper
import com.jalnenix.chelsea.screen.chathub.delegates.SupportersClubChatHubCardWrapper
import com.jalnenix.chelsea.screen.editorialchat.EditorialChatScreenContract
import com.jalnenix.chelsea.screen.editorialchat.convertToChatHubCards
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.common.base.mvp.RestorablePresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.swagger.client.model.ChatHub
import io.swagger.client.model.ChatHubCard
import io.swagger.client.model.ChatHubPromo
import io.swagger.client.model.EditorialChatHubCard
import io.swagger.client.model.MatchChatHubCard
import io.swagger.client.model.SupportersClubChatHubCard

/**
 * The chat hub: the chat rooms of the hub feed (with the user's supporters clubs), each marked when
 * the user has unread replies there, between the top and bottom promos.
 */
class ChatHubPresenter(
    authInteractor: AuthInteractor,
    private val contentInteractor: ContentInteractor,
    private val chatUserRepository: ChatUserRepository,
    private val userSettings: UserSettings,
    private val router: UriRouter,
    private val screenTracker: ScreenTracker,
    userEngagementAnalytics: UserEngagementAnalytics
) : SingleFeedPresenter<ChatHubContract.View, Account, List<Any>>(),
    RestorablePresenter by RestorablePresenter.default("ChatHubPresenter"),
    ChatHubContract.Presenter {

    /**
     * Account info drives the whole chain: onMapResponse switches on each emission, so signing in
     * or out reloads the hub with the new sorted club ids.
     */
    override val feed: CachedFeedInt<Account> = authInteractor.accountInfo

    /**
     * Gives the delegate the presenter's own state object, so visibility analytics and the
     * presenter work from the same state.
     */
    private val analyticsDelegate = ChatHubAnalyticsDelegate(screenTracker, userEngagementAnalytics, state)

    /**
     * Set on the first onData and never cleared, so reloads and new account emissions do not track
     * CHAT_HUB again.
     */
    private var tracked = false

    /** The hub is shown signed in or not; only the clubs (and the replies) need an account. */
    override fun onMapResponse(feedObservable: Observable<Response<Account>>): Observable<Response<List<Any>>> =
        feedObservable.switchMap { account ->
            contentInteractor.chatHub.get(account.data?.sortedClubsIds.toOptional())
                .observe()
                .switchMap { response ->
                    val hub = response.data
                    // A response without a hub keeps its error and emits null data with no item
                    // building. Otherwise the response's error, if any, is carried alongside the
                    // newly built list.
                    if (hub == null) Observable.just(Response<List<Any>>(null, response.error))
                    else toItems(hub, account.data?.uid).map { Response(it, response.error) }.toObservable()
                }
        }

    /**
     * The cards are looked up one after another in feed order (concatMapSingle), so the wrappers
     * keep the hub's order. Promos failing personalization are dropped, and promos with a
     * placement other than TOP or BOTTOM never appear. For example, 2 TOP promos, 3 cards of which
     * one has an unknown type, and 1 BOTTOM promo give a list of 2 + 2 + 1 = 5 items.
     */
    private fun toItems(hub: ChatHub, userId: String?): Single<List<Any>> {
        val cards = Response(hub).convertToChatHubCards(userSettings).data.orEmpty()
        val promos = hub.promos.orEmpty().filter { it.personalizationConfig.isAcceptableOrNull(userSettings) }
        return Observable.fromIterable(cards)
            .concatMapSingle { card -> hasNewReplies(userId, card).map { wrap(card, it) } }
            .toList()
            .map { wrappers ->
                promos.filter { it.placement == ChatHubPromo.PlacementEnum.TOP }.map(::toPromoItem) +
                    wrappers.filterNotNull() +
                    promos.filter { it.placement == ChatHubPromo.PlacementEnum.BOTTOM }.map(::toPromoItem)
            }
    }

    /**
     * With no user id the repository is never called. A failed lookup becomes false, so one card's
     * error does not fail the whole list.
     */
    private fun hasNewReplies(userId: String?, card: ChatHubCard): Single<Boolean> =
        if (userId == null) Single.just(false)
        else chatUserRepository.hasUnreadReplies(userId, card.customRoomId).onErrorReturnItem(false)

    /**
     * The third argument is true when joinedUsersCount is above zero; for example, 3 gives true
     * and 0 gives false. Any other card type becomes null and is filtered out in toItems.
     */
    private fun wrap(card: ChatHubCard, hasNewReplies: Boolean): Any? = when (card) {
        is MatchChatHubCard -> MatchChatHubCardWrapper(card, hasNewReplies, card.joinedUsersCount > 0)
        is EditorialChatHubCard -> EditorialChatHubCardWrapper(card, hasNewReplies, card.joinedUsersCount > 0)
        is SupportersClubChatHubCard -> SupportersClubChatHubCardWrapper(card, hasNewReplies, card.joinedUsersCount > 0)
        else -> null
    }

    private fun toPromoItem(promo: ChatHubPromo) = PromoItem(promo.image, promo.text, promo.link)

    /**
     * Order: base handling first, then the one-time screen event, then the analytics delegate gets
     * the cards before the view shows them. The view may be absent, in which case only analytics
     * is updated.
     */
    override fun onData(data: List<Any>) {
        super.onData(data)
        if (!tracked) {
            tracked = true
            screenTracker.track(ScreenTracker.State.CHAT_HUB)
        }
        analyticsDelegate.setCards(data)
        view?.setItems(data)
    }

    override fun onCompletelyVisibleItemUpdated(position: Int) {
        analyticsDelegate.onCompletelyVisibleItemUpdated(position)
    }

    /**
     * Match cards open the match centre on its chat tab, and supporters club cards open that club
     * on its chat tab. Any other card type opens nothing.
     */
    override fun onCardClicked(card: ChatHubCard) {
        when (card) {
            is MatchChatHubCard -> router.navigate(
                MatchCenterScreenContract.Configuration(card.matchId, tabId = MatchCenterScreenContract.Tab.CHAT.id)
            )
            is EditorialChatHubCard -> router.navigate(EditorialChatScreenContract.Configuration(card.customRoomId))
            is SupportersClubChatHubCard -> router.navigate(
                SupportersClubScreenContract.Configuration(card.supportersClubId, SupportersClubScreenContract.Tab.CHAT.id)
            )
        }
    }

    override fun onPromoClicked(promo: PromoItem) {
        // The promo's link string is parsed as a Uri and handed to the router as it is.
        router.navigate(Uri.parse(promo.link))
    }
}
