/*
 * Drives the forgot-password screen. It checks the entered address locally, and only a well-formed
 * one is sent to the reset endpoint, off the main thread. On success it hides the loader and
 * navigates to the thank-you screen; any failure shows a no-such-email message on the field.
 * Screen views and settings taps are reported to the two analytics trackers.
 */
package co.ix.chelsea.screens.forgotpassword

import android.content.res.Resources
import android.util.Patterns
import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.configurations.ThankYouLegacyScreenConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.swagger.client.api.ExecuteApi

class ForgotPasswordScreenPresenter(
    private val resources: Resources,
    private val executeApi: ExecuteApi,
    private val router: UriRouter,
    private val analytics: ScreenTracker,
    private val userEngagementAnalytics: UserEngagementAnalytics
) : BasePresenter<ForgotPasswordScreenContract.View>(), ForgotPasswordScreenContract.Presenter {
    override fun attachView(view: ForgotPasswordScreenContract.View) {
        super.attachView(view)
        // Runs on every attach, so each time the view re-attaches another screen view is recorded.
        analytics.track(ScreenTracker.State.PROFILE_LOGIN_FORGOT_PASSWORD)
    }

    override fun onResetClick(email: String?) {
        // Null or malformed input, for example "user@", fails this check and gets the registration
        // email error below without any request being made.
        if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.onLoading()
            // Clears an error left over from an earlier attempt before the request starts.
            view?.setError(null)
            // The call runs on the IO scheduler and its callbacks run on the main thread, so the
            // view is only touched there. The subscription is added to the inherited disposables.
            disposables.add(
                executeApi.resetUserPassword(
                    email,
                    false
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            view?.onLoaded()
                            // Navigation runs even if the view has detached in the meantime,
                            // because only the view calls are null-safe.
                            router.navigate(ThankYouLegacyScreenConfiguration(), true)
                        },
                        {
                            // Every failure, network errors included, maps to this same message.
                            view?.setError(resources.getString(R.string.reset_password_no_email))
                            view?.onLoaded()
                        }
                    )
            )
        } else {
            view?.setError(resources.getString(R.string.registration_email_error))
        }
    }

    override fun onSettingsClick() {
        // The tap is logged before navigation, with "settings" as the call-to-action name under
        // the reset password section.
        userEngagementAnalytics.trackEvent(
            CTAClickEvent.CTAClickEventBuilder().section("account")
                .sectionL1("reset password")
                .ctaName("settings")
                .build()
        )
        router.navigate(SettingsConfiguration())
    }
}
