/*
 * Renders the authorisation screen's login, registration and account-linking states into one
 * shared container, and changes which view holder owns that container as the presenter calls the
 * View methods. Each show method sets the toolbar and the title. It builds a new holder only when
 * the current one is of a different type, then fills that holder's views from the supplied data.
 * The authViewHolder field is the only shared state. The validation, country and birth-date calls
 * reach it through safe casts, so they do nothing while a holder of another kind is active.
 */
package com.jalnenix.chelsea.screen.authorisation

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.RegistrationData
import co.ix.chelsea.screens.common.ext.closeKeyboard
import co.ix.chelsea.screens.common.ext.composeClickableText
import co.ix.chelsea.screens.common.ext.gone
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.view.SocialLinkMovementMethod
import com.chelseafc.the5thstand.R
import com.google.android.material.textfield.TextInputLayout
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.screen.authorisation.view.SocialLoginButton
import com.jalnenix.chelsea.screen.authorisation.viewholder.AuthViewHolder
import com.jalnenix.chelsea.screen.authorisation.viewholder.EditBoxesViewHolder
import com.jalnenix.chelsea.screen.authorisation.viewholder.LinkAccountViewHolder
import com.jalnenix.chelsea.screen.authorisation.viewholder.LoginViewHolder
import com.jalnenix.chelsea.screen.authorisation.viewholder.RegistrationFieldsViewHolder
import com.jalnenix.chelsea.screen.authorisation.viewholder.RegistrationViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import co.ix.chelsea.screens.common.setupToolbar

class AuthScreenFragment :
    BaseScreenFragment<AuthScreenContract.Presenter>(),
    AuthScreenContract.View {

    override val contentLayout: Int = R.layout.screen_auth

    @Inject
    lateinit var debuggableSettings: DebuggableSettings

    /**
     * Holder currently bound to auth_state_container. It is null before the first show call and
     * after onDestroyView. Its concrete type decides which of the safe casts further down take
     * effect.
     */
    var authViewHolder: AuthViewHolder? = null

    override fun bindViews() {
        super.bindViews()
        setupToolbar()
        // The click goes through a safe call on screenPresenter, so a tap with no presenter
        // attached is ignored.
        requireView().findViewById<ImageView>(R.id.settings).setOnClickListener {
            screenPresenter?.onSettingsClick()
        }
    }

    override fun showLogin(message: String?, availableLoginProviders: List<LoginProvider>) {
        val title = getString(R.string.auth_login_screen_title)
        setupToolbar(title = title)
        // Passing 0 for all four sides removes any provider icon that showRegistration left on the
        // title.
        requireView().findViewById<TextView>(R.id.auth_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.auth_title).text = title

        // An existing LoginViewHolder is reused, so providers passed on later calls are ignored
        // while the login state stays active. A null message leaves whatever text login_message
        // already had.
        if (authViewHolder !is LoginViewHolder) {
            authViewHolder = LoginViewHolder(
                containerView = requireView().findViewById(R.id.auth_state_container),
                presenter = screenPresenter,
                activity = activity,
                availableProviders = availableLoginProviders
            )
        }
        // check if we have a message to show and inject it into the view.
        message?.let {
            (authViewHolder as? LoginViewHolder)?.containerView?.findViewById<AppCompatTextView>(
                R.id.login_message
            )?.setText(message)
        }
    }

    override fun showRegistration(
        registrationData: RegistrationData?,
        provider: LoginProvider?,
        showPassword: Boolean,
        availableRegistrationProviders: List<LoginProvider>
    ) {
        val title = getString(R.string.create_account)
        setupToolbar(title = title)
        requireView().findViewById<TextView>(R.id.auth_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.auth_title).text = title

        // A password-based signup with no provider gets the RegistrationViewHolder. Every other
        // case gets RegistrationFieldsViewHolder. The second test in the else branch forces a
        // rebuild whenever the current holder is a RegistrationViewHolder.
        if (provider == null && showPassword) {
            if (authViewHolder !is RegistrationViewHolder) {
                authViewHolder = RegistrationViewHolder(
                    containerView = requireView().findViewById(R.id.auth_state_container),
                    presenter = screenPresenter,
                    activity = activity,
                    availableProviders = availableRegistrationProviders
                )
            }
        } else if (authViewHolder !is RegistrationFieldsViewHolder || authViewHolder is RegistrationViewHolder) {
            authViewHolder = RegistrationFieldsViewHolder(
                containerView = requireView().findViewById(R.id.auth_state_container),
                layoutId = R.layout.part_auth_registration_fields,
                presenter = screenPresenter
            )
        }

        (authViewHolder as? RegistrationFieldsViewHolder)?.let { viewHolder ->
            with(viewHolder.containerView) {
                // This block runs only while the holder is a RegistrationFieldsViewHolder. The
                // social-signup message appears only when a provider is given.
                findViewById<TextView>(R.id.auth_complete_social_signup_message).visible = provider != null
                findViewById<TextView>(R.id.auth_terms_error).visible = true
            }

            // Validation stays paused while the loop and registrationData below clear and refill
            // the fields. It is switched back on only after the button label is set.
            viewHolder.pauseValidation = true

            // Each call resets every key, so a reused holder starts blank before it is refilled.
            // The "terms" key rebuilds its clickable label. Other keys clear their box, and a key
            // missing from editBoxes is skipped by the safe call. Every key then has its error
            // hidden.
            RegistrationFieldsViewHolder.ALL_VALIDATED_KEYS.forEach {
                when (it) {
                    "terms" -> {
                        viewHolder.containerView.findViewById<TextView>(R.id.auth_terms_label).text =
                            viewHolder.resources.composeClickableText(
                                listOf<String>(
                                    viewHolder.resources.getString(R.string.terms_label_start),
                                    viewHolder.resources.getString(R.string.terms_label_clickable_part),
                                    viewHolder.resources.getString(R.string.terms_label_end)
                                ),
                                onClick = { viewHolder.presenter?.onTermsClick() }
                            )
                        // A movement method is needed for the clickable span in the label to
                        // receive taps.
                        viewHolder.containerView.findViewById<TextView>(R.id.auth_terms_label).movementMethod =
                            SocialLinkMovementMethod
                    }
                    else -> {
                        viewHolder.editBoxes[it]?.editText?.text = null
                    }
                }
                viewHolder.hideValidationError(it)
            }

            // When registrationData is null, the fields stay as the loop left them: empty.
            registrationData?.let {
                viewHolder.editBoxes["firstName"]?.editText?.setText(registrationData.firstName)
                viewHolder.editBoxes["lastName"]?.editText?.setText(registrationData.lastName)
                viewHolder.editBoxes["email"]?.editText?.setText(registrationData.email)
                viewHolder.editBoxes["password"]?.editText?.setText(registrationData.password)
                viewHolder.editBoxes["passwordConfirmation"]?.editText?.setText(registrationData.confirmPassword)
                // A missing birth date sets null text. The format comes from the same string
                // resource that setDayOfBirth uses, so both paths display dates the same way.
                viewHolder.editBoxes["birthDay"]?.editText?.setText(
                    registrationData.getBirthDate()?.let {
                        SimpleDateFormat(
                            viewHolder.getString(R.string.sign_up_form_birth_date_format),
                            Locale.getDefault()
                        ).format(it)
                    }
                )
            }
            // The four password rows appear only when showPassword is true. For example, a
            // provider signup with showPassword false hides all four.
            if (showPassword) {
                viewHolder.containerView.apply {
                    visible(
                        findViewById(R.id.auth_password_label),
                        findViewById(R.id.auth_password_editbox),
                        findViewById(R.id.auth_confirm_password_label),
                        findViewById(R.id.auth_confirm_password_editbox)
                    )
                }
            } else {
                viewHolder.containerView.apply {
                    gone(
                        findViewById(R.id.auth_password_label),
                        findViewById(R.id.auth_password_editbox),
                        findViewById(R.id.auth_confirm_password_label),
                        findViewById(R.id.auth_confirm_password_editbox)
                    )
                }
            }

            // The label is chosen in priority order: migrated account, then provider, then plain
            // signup. A migrated account that also has a provider still gets "confirm".
            if (registrationData?.isMigrated == true) {
                viewHolder.containerView.findViewById<TextView>(R.id.auth_sign_up_button).setText(R.string.confirm)
            } else if (provider != null) {
                viewHolder.containerView.findViewById<TextView>(R.id.auth_sign_up_button)
                    .setText(R.string.confirm_and_sign_up)
            } else {
                viewHolder.containerView.findViewById<TextView>(R.id.auth_sign_up_button)
                    .setText(R.string.create_account)
            }

            // Re-enabled only now, so the programmatic text changes above happened while
            // validation was paused.
            viewHolder.pauseValidation = false

            // The provider icon is converted with toInt and used as a drawable resource id on the
            // left of auth_title. It is looked up inside the container, and the safe call skips it
            // if the container has no such view.
            if (provider?.icon != null) {
                val icon = provider.icon?.toInt()
                if (icon != null) {
                    viewHolder.containerView.findViewById<TextView>(R.id.auth_title)
                        ?.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                }
            }
        }
    }

    override fun showLinkAccount(
        login: String?,
        loginProvider: LoginProvider?,
        conflictingProviders: List<LoginProvider>
    ) {
        val title = getString(R.string.settings_option_link)
        setupToolbar(title = title)

        // The title may be a spannable with the provider logo, built by
        // getAccountIntegrationTitle.
        requireView().findViewById<TextView>(R.id.auth_title).text = getAccountIntegrationTitle(title, loginProvider)

        if (authViewHolder !is LinkAccountViewHolder) {
            authViewHolder = LinkAccountViewHolder(
                containerView = requireView().findViewById(R.id.auth_state_container),
                presenter = screenPresenter,
                activity = activity
            )
        }

        (authViewHolder as? LinkAccountViewHolder)?.containerView?.apply {
            // The login is shown but locked, so only the password can be typed.
            findViewById<TextInputLayout>(R.id.link_email_username).editText?.run {
                setText(login)
                isEnabled = false
            }

            // The password is cleared on every call, including when the holder is reused.
            findViewById<TextInputLayout>(R.id.link_email_password).editText?.text = null

            // Each social button is visible only when its provider appears in
            // conflictingProviders.
            findViewById<SocialLoginButton>(R.id.link_facebook_button).visible =
                conflictingProviders.contains(LoginProvider.FACEBOOK)
            findViewById<SocialLoginButton>(R.id.link_google_button).visible =
                conflictingProviders.contains(LoginProvider.GOOGLE)
            findViewById<SocialLoginButton>(R.id.link_line_button).visible =
                conflictingProviders.contains(LoginProvider.LINE)

            // The email group needs both an EMAIL conflict and a non-null login. The divider and
            // title appear only when a social button is also visible. With [EMAIL, GOOGLE] and a
            // login, the group, divider and title all show. With [EMAIL] alone, only the group
            // shows. With a null login, all three are hidden.
            when {
                conflictingProviders.contains(LoginProvider.EMAIL) && login != null -> {
                    findViewById<Group>(R.id.link_email_group).visibility = View.VISIBLE

                    if (findViewById<SocialLoginButton>(R.id.link_facebook_button).visible ||
                        findViewById<SocialLoginButton>(R.id.link_google_button).visible ||
                        findViewById<SocialLoginButton>(R.id.link_line_button).visible
                    ) {
                        visible(
                            findViewById(R.id.link_email_divider),
                            findViewById(R.id.link_email_title)
                        )
                    } else {
                        gone(
                            findViewById(R.id.link_email_divider),
                            findViewById(R.id.link_email_title)
                        )
                    }
                }
                else -> gone(
                    findViewById(R.id.link_email_group),
                    findViewById(R.id.link_email_divider),
                    findViewById(R.id.link_email_title)
                )
            }
        }
    }

    override fun hideKeyboard() {
        closeKeyboard(false)
    }

    /**
     * This is a no-op unless the active holder is an EditBoxesViewHolder.
     */
    override fun showValidationError(fieldName: String, message: String) {
        (authViewHolder as? EditBoxesViewHolder)?.showValidationError(fieldName, message)
    }

    override fun hideValidationError(fieldName: String) {
        (authViewHolder as? EditBoxesViewHolder)?.hideValidationError(fieldName)
    }

    // ---------------
    // States handling
    // ---------------

    override fun onLoaded() {
        super.onLoaded()
        // Shows the auth content once loading ends.
        requireView().findViewById<ViewGroup>(R.id.auth_placeholder).visibility = View.VISIBLE
    }

    override fun onLoading() {
        super.onLoading()
        // INVISIBLE hides the content but keeps its layout space, so the screen does not reflow
        // while loading.
        requireView().findViewById<ViewGroup>(R.id.auth_placeholder).visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        // The holder is dropped before the base teardown so it does not outlive the views it
        // wraps.
        authViewHolder = null
        super.onDestroyView()
    }

    /**
     * This only applies to the registration-fields holder. A null country clears the box.
     */
    override fun setCountry(country: String?) {
        (authViewHolder as? RegistrationFieldsViewHolder)?.containerView
            ?.findViewById<TextInputLayout>(R.id.auth_country_editbox)?.editText?.setText(country)
    }

    /**
     * Uses the same locale and format resource as the birth date filled in showRegistration.
     */
    override fun setDayOfBirth(date: Date) {
        (authViewHolder as? RegistrationFieldsViewHolder)?.let { viewHolder ->
            viewHolder.containerView.findViewById<TextInputLayout>(R.id.auth_date_of_birth_editbox).editText?.setText(
                SimpleDateFormat(
                    viewHolder.getString(R.string.sign_up_form_birth_date_format),
                    Locale.getDefault()
                ).format(date)
            )
        }
    }

    // The leading "@" placeholder is replaced by the provider logo
    private fun getAccountIntegrationTitle(
        title: String,
        linkedAccountProvider: LoginProvider?
    ) = if (linkedAccountProvider?.linkingTitleLogo != null) {
        // The logo value is converted with toInt and used as a drawable resource id.
        val titleLogo = linkedAccountProvider.linkingTitleLogo?.toInt()
        // For a title "Link" this builds "@ Link", and the span below covers only index 0, the
        // "@".
        SpannableStringBuilder("@ ").append(title).also {
            val authTitle = requireView().findViewById<TextView>(R.id.auth_title)
            // If getDrawable returns null, no span is set and the plain "@ " prefix stays visible
            // in the title.
            ContextCompat.getDrawable(authTitle.context, titleLogo!!)?.let { drawable ->
                authTitle.context.resources.getDimensionPixelSize(R.dimen.auth_link_icon_size)
                    .let { iconSize ->
                        drawable.setBounds(0, 0, iconSize, iconSize)
                        // The drawable's bounds are set to a square of auth_link_icon_size pixels
                        // before the span uses it. The span is aligned to the text baseline.
                        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                        val pos = 0
                        // The span covers the single character from 0 to 1.
                        it.setSpan(imageSpan, pos, pos + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
            }
        }
    } else {
        // Without a logo, this returns the same string resource that showLinkAccount passes in as
        // title.
        getString(R.string.settings_option_link)
    }
}
