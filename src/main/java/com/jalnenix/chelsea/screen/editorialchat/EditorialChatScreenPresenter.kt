/*
 * Drives the editorial chat screen from the signed-in account feed. For each account, the
 * presenter looks up the chat hub card whose customRoomId matches this room and zips it with
 * whether the room is open. onData then tracks the screen once, fills the hero and toolbar, and
 * stores the card for onShareClick. attachView initializes the room in the interactor and
 * detachView exits it, so the two calls come in pairs.
 */
package com.jalnenix.chelsea.screen.editorialchat

import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.sharing.SharingManager

import com.chelseafc.the5thstand.R
import com.gojuno.koptional.toOptional
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.common.base.mvp.RestorablePresenter

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.EditorialChatHubCard
import com.jalnenix.chelsea.model.toAnalyticsValue

class EditorialChatScreenPresenter(
    private val interactor: ChatRoomInteractor,
    authInteractor: AuthInteractor,
    private val contentInteractor: ContentInteractor,
    private val resources: Resources,
    private val userSettings: UserSettings,
    private val sharingManager: SharingManager,
    private val screenTracker: ScreenTracker,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val chatRoomId: String,
    private val debuggableSettings: DebuggableSettings
) : SingleFeedPresenter<EditorialChatScreenContract.View, Account, EditorialChatScreenPresenter.Data>(),
    RestorablePresenter by RestorablePresenter(), EditorialChatScreenContract.Presenter {

    /**
     * SingleFeedPresenter hands this feed to onMapResponse, where the account's sorted club ids
     * drive the chat hub request.
     */
    override val feed: CachedFeedInt<Account> = authInteractor.accountInfo

    /**
     * Replaced on each onData. It is null before data arrives or when no card matches the room; in
     * that case onShareClick does nothing.
     */
    private var editorialChatCard: EditorialChatHubCard ?= null
    /**
     * Ensures screen tracking runs on the first onData only, for this presenter instance; later
     * emissions do not track again.
     */
    private var tracked: Boolean = false

    /**
     * Does not call super: it clears the view reference and subscriptions itself, then leaves the
     * room entered in attachView.
     */
    override fun detachView(view: EditorialChatScreenContract.View) {
        viewReference.clear()
        disposables.clear()

        interactor.exitRoom()
    }

    override fun onMapResponse(feedObservable: Observable<Response<Account>>): Observable<Response<Data>> {
        // switchMap drops an in-flight lookup when a new account arrives. A null account passes an
        // empty optional as the club ids. A failed card lookup becomes a response without data, so
        // the zip still emits and the screen falls back to the open or closed room title.
        return feedObservable.switchMap { accountInfo ->
            val cardsObservable = contentInteractor.chatHub.get(accountInfo.data?.sortedClubsIds.toOptional())
                .observe().firstOrError()
                .map { it.convertToChatHubCards(userSettings) }
                .map { response ->
                    Response(response.data?.filterIsInstance<EditorialChatHubCard>()
                        ?.firstOrNull { it.customRoomId == chatRoomId })
                }
                .onErrorReturn { Response(data = null, error = it) }
                .toObservable()

            val roomObservable = interactor.isRoomOpen(chatRoomId).toObservable()
            // The lambda keeps only the card response's first component, the matched card or null,
            // and pairs it with the room flag. subscribeOn runs both lookups on the io scheduler.
            Observables.zip(
                cardsObservable,
                roomObservable
            ) { (card), isRoomOpen -> Response(Data(isRoomOpen, card)) }
                .subscribeOn(Schedulers.io())
        }
    }

    override fun attachView(view: EditorialChatScreenContract.View) {
        super.attachView(view)
        // The initialization subscription goes into disposables, so detachView's clear() stops it
        // before exitRoom runs.
        disposables += interactor.initialize(chatRoomId,
            true,
            debuggableSettings.reduceCallsToST
        )
    }

    override fun onData(data: Data) {
        getView()?.onLoaded()

        editorialChatCard = data.card
        if (!tracked) {
            tracked = true
            // Example: a card titled "T" with a chat type and no contentType sends "T" with only
            // cfc_chat_category. With no card, it sends an empty title and an empty map.
            screenTracker.track(ScreenTracker.State.EDITORIAL_CHAT,
                data.card?.title ?: "",
                listOfNotNull(
                    data.card?.let { "cfc_chat_category" to it.category.chatType.toAnalyticsValue() },
                    data.card?.contentType?.let { "cfc_chat_subcategory" to it }
                ).associate { it })
        }

        // If a card matched, the toolbar uses its category title and the hero is filled. Otherwise
        // the title is the fan chat string when the room is open, or the closed string when it is
        // not.
        val title = if (data.card != null) {
            getView()?.fillHero(data.card.title, data.card.image, data.card.description)
            data.card.category.title
        } else if (data.isRoomOpen)
            resources.getString(R.string.chat_hub_card_fan_chat) else
            resources.getString(R.string.chat_closed_title)

        getView()?.run {
            showHero(data.card != null)
            // Share is shown only when a card exists, has sharing enabled and has a non-null
            // sharingUrl. These are the same conditions onShareClick needs before it does
            // anything.
            setupToolbar(title, data.card != null && data.card.sharingEnabled && data.card.sharingUrl != null)
            showChat(data.card?.category?.chatType?.toAnalyticsValue(), data.card?.contentType)
        }
    }

    /**
     * The share event is sent to analytics before sharingManager.share is called. The share text
     * is formatted with the card title.
     */
    override fun onShareClick() {
        editorialChatCard?.let { card ->
            card.sharingUrl?.let {
                val eventBuilder = ShareEvent.ShareEventBuilder()
                    .section("chat")
                    .sectionL1("chat hub - chat")
                    .contentCategory(card.category.chatType.toAnalyticsValue())
                    .sharingUrl(it)
                card.contentType?.let { eventBuilder.contentSubcategory(it) }
                userEngagementAnalytics.trackEvent(eventBuilder.build())

                sharingManager.share(it, resources.getString(R.string.share_link_text, card.title), null)
            }
        }
    }

    /**
     * Holds one result per account emission. card is null when no card matches the room or when
     * the lookup failed.
     */
    data class Data(val isRoomOpen: Boolean, val card: EditorialChatHubCard?)
}
