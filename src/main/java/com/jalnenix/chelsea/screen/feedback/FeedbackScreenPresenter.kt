/*
 * Drives the feedback screen. On attach it tracks PROFILE_FEEDBACK, shows loading, tags the form
 * with the user id and asks Lorrovia to load the form, registering itself as the callback. The
 * load callbacks then switch the view to an error or to the form's fragment. onResults, which the
 * activity calls after the form closes, navigates back.
 */
package com.jalnenix.chelsea.screen.feedback

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.common.base.mvp.BasePresenter
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.LorroviaFormCallback
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import com.lorrovia.sdk.ubform.sdk.form.PassiveFormFragment

class FeedbackScreenPresenter(
	private val router: UriRouter,
	private val analytics: ScreenTracker,
	private val userSettings: UserSettings,
	private val lorroviaFormId: String
) : BasePresenter<FeedbackScreenContract.View>(), FeedbackScreenContract.Presenter, LorroviaFormCallback {

	override fun attachView(view: FeedbackScreenContract.View) {
		super.attachView(view)
		analytics.track(ScreenTracker.State.PROFILE_FEEDBACK)
		view.onLoading()
		// Set before loadFeedbackForm so the variable is in place when the form loads. A missing
		// userInfo or userId falls back to an empty string.
		Lorrovia.lorroviaInternal.customVariables
			.put(USER_ID, userSettings.userInfo?.userId ?: "")
		Lorrovia.loadFeedbackForm(lorroviaFormId, null, null, this)
	}

	override fun mainButtonTextUpdated(buttonText: String?) {
	}

	override fun formLoadFail() {
		view?.onError()
	}

	override fun formLoadSuccess(form: FormClient) {
		// Expects a PassiveFormFragment. Any other FormClient makes this cast throw.
		val fragment = (form as PassiveFormFragment).fragment
		view?.setFragment(fragment)
		view?.onLoaded() ?: view?.onNoData()
	}

	override fun onResults(results: FeedbackResult) {
		// The result's content is not read, so any result closes the screen.
		router.back()
	}

	companion object {

		private const val USER_ID = "user_id"
	}
}
