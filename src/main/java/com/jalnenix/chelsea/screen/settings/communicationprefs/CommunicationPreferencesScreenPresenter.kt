/*
 * Turns the account feed into the three communication switch rows. The SingleFeedPresenter base is
 * given feed, onMapData and onData: the mapping builds the rows from an Account, and onData ends
 * loading and hands the rows to the view.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.chelseafc.the5thstand.R
import io.reactivex.Observable

class CommunicationPreferencesScreenPresenter(authInteractor: AuthInteractor) : SingleFeedPresenter<CommunicationPreferencesScreenContract.View, Account, List<CommunicationSettingOption>>(), CommunicationPreferencesScreenContract.Presenter {
	/**
	 * Evaluated once at construction from the injected AuthInteractor.
	 */
	override val feed: CachedFeed<Account> = authInteractor.accountInfo

	override fun onData(data: List<CommunicationSettingOption>) {
		val items = data
		// With no view attached, both calls are skipped and the rows are not shown.
		view?.onLoaded()
		view?.setItems(items)
	}

	/**
	 * All three switches take their checked state from the same account.data?.subscribe flag, so
	 * null data or a null flag shows every switch off; for example subscribe = true checks
	 * WEEKLY_NEWSLETTER, PROMOTIONS and TICKETING together.
	 */
	override fun onMapData(data: Account): Observable<List<CommunicationSettingOption>> {
		val account = data
		// Observable.just emits this one list and completes, so each account value yields exactly
		// one list, with rows in the order written.
		return Observable.just(listOf(
				CommunicationSettingOption(CommunicationSettingsOptionType.WEEKLY_NEWSLETTER,
										   R.string.communication_preferences_weekly_newsletter_title,
										   R.string.communication_preferences_weekly_newsletter_description,
										   account.data?.subscribe ?: false),
				CommunicationSettingOption(CommunicationSettingsOptionType.PROMOTIONS,
										   R.string.communication_preferences_promotions_and_offers_title,
										   R.string.communication_preferences_promotions_and_offers_description,
										   account.data?.subscribe ?: false),
				CommunicationSettingOption(CommunicationSettingsOptionType.TICKETING,
										   R.string.communication_preferences_ticketing_communication_title,
										   R.string.communication_preferences_ticketing_communication_description,
										   account.data?.subscribe ?: false))
		)
	}

	override fun onOptionsSwitched(option: CommunicationSettingOption) {
	}
}
