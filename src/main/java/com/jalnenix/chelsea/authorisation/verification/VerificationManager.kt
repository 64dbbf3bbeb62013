/*
 * Decides whether the signed-in account counts as email-verified and gates user actions on that
 * answer. accountVerificationObservable maps the account info stream to a boolean.
 * showVerificationDialog takes its first value and either runs the action at once or shows a
 * dialog offering to send a verification email, change the email, or close. Sending goes through
 * verifyEmail, which calls the verification API, invalidates the account cache and may offer to
 * open an email app. Button presses and the exit link are reported to engagement analytics.
 */
package com.jalnenix.chelsea.authorisation.verification

import android.content.Context

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.navigation.Deeplink
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.miniprofile.AnalyticsData
import co.ix.chelsea.screens.miniprofile.UserMiniProfile

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.ext.emailSelectorIntent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.api.LambdaCDNApi

import java.sql.Timestamp

import timber.log.Timber

class VerificationManager(
		private val authInteractor: AuthInteractor,
		private val dialogFactory: DialogsFactory,
		private val router: UriRouter,
		private val debuggableSettings: DebuggableSettings,
		private val lambdaCDNApi: LambdaCDNApi,
		private val authManager: AuthManager,
		private val context: Context,
		private val userEngagementAnalytics: UserEngagementAnalytics)
{
	/**
	 * Yields true when the debug override is set or the current email is in the verified list. If
	 * includeGracePeriod is true, it also yields true while the grace-period end is now or later.
	 * Missing account data yields false. Example: a gracePeriodEnd one hour ahead gives true with
	 * the default and false with includeGracePeriod=false.
	 */
	fun accountVerificationObservable(includeGracePeriod: Boolean = true): Observable<Boolean> {
		return authInteractor.accountInfo
				.observe()
				// on error the account is treated as not verified
				.onErrorReturn { Response(null) }
				.subscribeOn(Schedulers.io())
				.map {
					if (debuggableSettings.forceUserEmailVerified) {
						return@map true
					}
					val account = it.data ?: return@map false

					// A null verifiedEmails list makes this comparison false, so the account
					// counts as unverified.
					val verifiedEmailsContainCurrentEmail = account.verifiedEmails?.contains(account.email) == true
					if (verifiedEmailsContainCurrentEmail) {
						return@map true
					}

					if (!includeGracePeriod) {
						return@map false
					}

					val profileDataTimestamp = account.data?.gracePeriodEnd

					val now = Timestamp(System.currentTimeMillis())

					// The comparison is inclusive, so a grace period ending at this exact
					// millisecond still counts as verified.
					return@map profileDataTimestamp != null && (profileDataTimestamp >= now)
				}
	}

	fun showVerificationDialog(message: CharSequence,
			analyticsData: AnalyticsData,
			verifiedAction: () -> Unit): Disposable
	{
		// The composite holds the initial check and any verifyEmail subscription started from the
		// dialog, so disposing the returned handle cancels both.
		return CompositeDisposable().apply {
			// firstOrError uses only the first emitted value, so each call shows at most one
			// dialog or runs the action at most once.
			add(accountVerificationObservable(true)
					.firstOrError()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							{ isVerifiedAccount ->
								if (isVerifiedAccount) {
									// Skip verification
									verifiedAction.invoke()
								}
								else {
									dialogFactory.alert()
											.setTitle(R.string.email_verification_dialog_title)
											.setMessage(message)
											.setPositiveButton(R.string.email_verification_dialog_cta_send) { _, _ ->
												trackCTAClick(context.getString(R.string.email_verification_dialog_cta_send),
														analyticsData)
												add(verifyEmail(analyticsData))
											}
											.setNegativeButton(R.string.email_verification_dialog_cta_change) { _, _ ->
												trackCTAClick(context.getString(R.string.email_verification_dialog_cta_change),
														analyticsData)
												// This is a reference comparison: only that exact
												// mini-profile analytics object goes to the profile
												// screen, while any other caller is logged out
												// before the change-email screen opens.
												if (analyticsData === UserMiniProfile.ANALYTICS_DATA) {
													router.navigate(Deeplink.PROFILE)
												}
												else {
													authManager.logout()
													router.navigate(Deeplink.PROFILE_CHANGE_EMAIL)
												}
											}
											.setNeutralButton(R.string.close, null)
											.show()
								}
							},
							{
								Timber.e(it)
							}))
		}
	}

	/**
	 * The optional section levels are passed to the builder only when they are non-null.
	 */
	private fun trackCTAClick(ctaName: String, analyticsData: AnalyticsData) {
		val builder = CTAClickEvent.CTAClickEventBuilder()
		builder.section(analyticsData.section)
		builder.ctaName(ctaName)
		analyticsData.sectionL1?.let { builder.sectionL1(it) }
		analyticsData.sectionL2?.let { builder.sectionL2(it) }
		analyticsData.sectionL3?.let { builder.sectionL3(it) }
		userEngagementAnalytics.trackEvent(builder.build())
	}

	/**
	 * With no user id, nothing is requested and an already-disposed handle is returned, so callers
	 * can handle both cases alike.
	 */
	fun verifyEmail(analyticsData: AnalyticsData): Disposable
	{
		val userId = authManager.userId
		return if (userId != null) {
			lambdaCDNApi.verifyUser(userId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							{
								authInteractor.invalidateAccountCache()
								dialogFactory.alert()
										.setTitle(R.string.email_check_dialog_title)
										.setMessage(R.string.email_check_dialog_message)
										.setNegativeButton(R.string.close, null)
										.apply {
											// The open-email button is added only if some
											// installed activity can handle the email selector
											// intent.
											if (context.packageManager.queryIntentActivities(emailSelectorIntent, 0)
															.isNotEmpty())
											{
												setPositiveButton(R.string.email_check_dialog_cta_open) { _, _ ->
													analyticsData.run {
														userEngagementAnalytics.trackEvent(ExitLinkClick(
																section,
																sectionL1,
																sectionL2,
																sectionL3,
																EngagementAnalyticsParams().apply {
																	putString("cfc_exit_title",
																			"open email app")
																	putString("cfc_exit_link", "email app")
																}))
													}

													router.navigateExternal(emailSelectorIntent)
												}
											}
										}
										.show()
							},
							{
								Timber.e(it)
								// Failures are logged and shown to the user as a generic toast.
								router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
							})
		}
		else {
			Disposables.disposed()
		}

	}
}
