/*
 * Shows the info tab for one supporters club and lets the user join or leave it. It loads a
 * content page from the club's path and maps its blocks into display items, using the current
 * membership state. onMapData produces a new list for each membership-state emission, and onData
 * stores that list and hands it to the view. Joining or leaving sets a shared in-progress flag,
 * redraws the join or leave item with it, and clears the flag when the parent presenter reports
 * back. Refresh signals from the shared dispatcher reload the feed.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.info

import android.content.Context

import co.ix.chelsea.auth.gigya.AuthData
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.common.ext.asCharSequence
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.screens.miniprofile.AnalyticsData

import com.chelseafc.the5thstand.R
import com.gojuno.koptional.None
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.model.TableItem
import com.jalnenix.chelsea.screen.supportersclub.RefreshDispatcher
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubMembershipStateManager
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.BaseText
import io.swagger.client.model.ClubMapping
import io.swagger.client.model.Page
import io.swagger.client.model.SupportersClubJoinUsForm
import io.swagger.client.model.SupportersClubMembershipStatus
import io.swagger.client.model.SupportersClubsConfiguration
import io.swagger.client.model.Table

import timber.log.Timber

class SupportersClubInfoScreenPresenter(private val context: Context,
										private val router: UriRouter,
										interactor: ContentInteractor,
										private val parentPresenter: SupportersClubScreenContract.Presenter,
										private val membershipStateManager: SupportersClubMembershipStateManager,
										private val dialogFactory: DialogsFactory,
										private val authManager: AuthManager,
										private val htmlParser: HtmlParser,
										private val refreshDispatcher: RefreshDispatcher,
										private val clubInfo: ClubMapping,
										private val supportersClubsConfig: SupportersClubsConfiguration,
										private val authInteractor: AuthInteractor,
										private val verificationManager: VerificationManager) : SingleFeedPresenter<SupportersClubInfoScreenContract.View, Page, List<Any>>(),
	SupportersClubInfoScreenContract.Presenter {

	/**
	 * The page feed is chosen by the club's contentPath, so each club gets its own cached content.
	 */
	override val feed: CachedFeedInt<Page> = interactor.page[clubInfo.contentPath]

	/**
	 * Read when building the join and leave items so they can show progress. It is set to true
	 * before a membership change and back to false when the parent's callback arrives.
	 */
	private var membershipOperationInProgress: Boolean = false

	/**
	 * Holds the last list handed to the view, so progress updates can redraw it without mapping
	 * the page again.
	 */
	private var displayItems: List<Any> = emptyList()

	init {
		// Each dispatcher emission reloads this feed, including emissions caused by refresh()
		// below. The subscription lives in disposables with the presenter's other work.
		disposables += refreshDispatcher.refreshObservable.subscribe { feed.refresh() }
	}

	override fun onData(data: List<Any>) {
		(view as LoadingView?)?.onLoaded()
		// Stored before branching, so an empty list is also what later progress updates start
		// from.
		displayItems = data
		if (data.isEmpty()) {
			view?.onNoData()
		} else {
			view?.setData(data)
		}
	}

	override fun onJoinSupportersClubClicked() {
		val dialogUiData = AuthDialogUiData(
				title = R.string.supporters_club_join_login_dialog_title,
				message = R.string.supporters_club_join_login_dialog_message)

		// The steps run in a nested order: authorisation, then the email verification dialog, then
		// the membership and club-limit checks, and only then the join confirmation.
		authManager.showAuthorisationDialog(dialogFactory, dialogUiData) { authData ->
			val verificationMessage = context.getString(R.string.email_verification_dialog_osc_message, authData.info.email)
			disposables.add(verificationManager.showVerificationDialog(verificationMessage, AnalyticsData("official supporters clubs", "club - %s".format("info"))) {
				// Waits for the first membership state that is not None. If the stream ends
				// without one, firstOrError makes the error branch show the generic toast.
				disposables.add(membershipStateManager.observe()
						.filter { it != None }
						.firstOrError()
						.subscribeOn(Schedulers.io())
						.flatMap { membershipState ->
							if (membershipState.toNullable() != SupportersClubMembershipStatus.MEMBER) {
								authInteractor.accountInfo.fetcher
							} else {
								// Existing members end in the error branch instead of fetching the
								// account, so they see the generic failure toast.
								Single.error<Account>(IllegalStateException("User is already a member"))
							}
						}
						.map { it.data?.supporterClubsMembership?.size ?: 0 }
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({ userJoinedCount ->
							if (userJoinedCount >= supportersClubsConfig.maxJoinedClubsCount) {
								parentPresenter.showHitSupportersClubsLimitAlert()
							} else {
								showJoinClubDialog(authData)
							}
						}, { error ->
							Timber.e(error)
							router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
						}))
			})
		}
	}

	private fun showJoinClubDialog(authData: AuthData) {
		dialogFactory.alert()
				.setTitle(R.string.supporters_club_join_dialog_title)
				.setMessage(R.string.supporters_club_join_dialog_message)
				.setPositiveButton(R.string.supporters_club_join_dialog_positive_cta) { _, _ ->
					membershipOperationInProgress = true
					updateDisplayItemsWithProgress()
					// On success the items are not redrawn here. On an error or an errorResponse
					// the items are rebuilt with the flag now false, so the button leaves its
					// progress state.
					parentPresenter.changeMembershipState(authData.info, SupportersClubMembershipStatus.MEMBER) { result, error ->
						membershipOperationInProgress = false
						if (result?.errorResponse != null || error != null) {
							updateDisplayItemsWithProgress()
						}
					}
				}
				.setNegativeButton(R.string.cancel, null)
				.show()

	}

	override fun onLeaveSupportersClubClicked() {
		authManager.ensureAuthorised { authData ->
			dialogFactory.alert()
					.setTitle(R.string.supporters_club_leave_dialog_title)
					.setMessage(context.getString(R.string.supporters_club_leave_dialog_message, clubInfo.title))
					.setPositiveButton(R.string.supporters_club_leave_dialog_positive_cta) { _, _ ->
						membershipOperationInProgress = true
						updateDisplayItemsWithProgress()
						// Same flow as joining, but the requested state is NOT_MEMBER and the club
						// title is shown in the message.
						parentPresenter.changeMembershipState(authData.info, SupportersClubMembershipStatus.NOT_MEMBER) { result, error ->
							membershipOperationInProgress = false
							if (result?.errorResponse != null || error != null) {
								updateDisplayItemsWithProgress()
							}
						}
					}
					.setNeutralButton(R.string.cancel, null)
					.show()
		}
	}

	override fun onMapData(data: Page): Observable<List<Any>> {
		return membershipStateManager.observe()
				.map { membershipStatus ->
					val isMember = membershipStatus.toNullable() == SupportersClubMembershipStatus.MEMBER
					// Blocks other than tables, text and the join form are dropped. Missing
					// content gives an empty list, which onData reports as no data.
					data.content?.contentArea1?.mapNotNull {
						when (it) {
							is Table -> TableItem.from(context, it)
							is BaseText -> it.asCharSequence(htmlParser)
							is SupportersClubJoinUsForm -> if (isMember) {
								// Members get the leave item and everyone else the join item. Both
								// carry the in-progress flag as it stands when this state emits.
								LeaveClubItem(membershipOperationInProgress)
							} else {
								JoinClubItem(membershipOperationInProgress)
							}
							else -> null
						}
					} ?: emptyList<Any>()
				}
	}

	override fun refresh() {
		// The feed is not refreshed directly here; the init subscription reloads it when the
		// dispatcher emits.
		refreshDispatcher.refresh()
	}

	private fun updateDisplayItemsWithProgress() {
		// Only the join and leave items are recreated with the current flag. Tables and text items
		// are reused unchanged.
		displayItems = displayItems.map {
			when (it) {
				is JoinClubItem -> JoinClubItem(membershipOperationInProgress)
				is LeaveClubItem -> LeaveClubItem(membershipOperationInProgress)
				else -> it
			}
		}
		view?.setData(displayItems)
	}
}
