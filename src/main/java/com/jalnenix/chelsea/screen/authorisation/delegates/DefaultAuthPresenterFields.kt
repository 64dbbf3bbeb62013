package com.jalnenix.chelsea.screen.authorisation.delegates

import android.content.Context
import android.telephony.TelephonyManager
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.ConflictingAccount
import co.ix.chelsea.auth.gigya.models.RegistrationData
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.authorisation.AuthState
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.restorablePresenter
import timber.log.Timber
import java.util.Locale

class DefaultAuthPresenterFields(availableLoginProvidersIds: List<String>, context: Context) : AuthPresenterFields,
		RestorablePresenter by restorablePresenter("") {

	/**
	 * A plain field outside the restorable state, so the view is never restored.
	 */
	override var authView: AuthScreenContract.View? = null
	/**
	 * These are delegated to the restorable state; default_ supplies the value used when none is
	 * stored.
	 */
	override var authState: AuthState by state.default_(AuthState.LOGIN)
	override var uid: String? by state
	override var registrationToken: String? by state
	override var registrationData: RegistrationData? by state
	override var isStarted: Boolean by state.default_(false)
	override var loginProvider: LoginProvider? by state
	override var linkedAccounts: ConflictingAccount? by state
	override var conflictedLoginProvider: LoginProvider? by state
	/**
	 * Lazy, so the telephony lookup runs once, and even a null result is reused.
	 */
	override val userCountry: String? by lazy { context.getUserCountryCode() }
	/**
	 * A null from getByIds becomes an empty list.
	 */
	override val availableLoginProviders = LoginProvider.getByIds(availableLoginProvidersIds) ?: emptyList()

	override fun dropRegistrationProcess() {
		registrationToken = null
		registrationData = null
		loginProvider = null
		linkedAccounts = null
		conflictedLoginProvider = null
		// Replaced rather than left null, so the next sign-up starts with the detected country.
		registrationData = RegistrationData(userCountry = userCountry)
	}

}

// Two-letter lower-case country code: SIM first, then network (not on CDMA), then the default locale
private fun Context.getUserCountryCode(): String? {
	try {
		val manager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
		val simCountryIso = manager.simCountryIso
		// A value that is empty or not two letters falls through to the next source.
		if (simCountryIso != null && simCountryIso.length == 2) {
			return simCountryIso.toLowerCase()
		}
		// The network country is skipped on CDMA because it may be unreliable there.
		if (manager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
			val networkCountryIso = manager.networkCountryIso
			if (networkCountryIso != null && networkCountryIso.length == 2) {
				return networkCountryIso.toLowerCase()
			}
		}
		val country = Locale.getDefault().country
		if (country == null || country.length != 2) {
			return null
		}
		return country.toLowerCase()
	} catch (e: Exception) {
		// Any failure, such as a missing permission, yields null.
		Timber.e(e, "Failed to get user country!")
	}
	return null
}
