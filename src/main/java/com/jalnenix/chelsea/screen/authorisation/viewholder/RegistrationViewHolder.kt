/*
 * Sets up the registration part of the auth screen on top of the field handling in
 * RegistrationFieldsViewHolder, using the part_auth_registration layout. It relabels the login
 * button and shows one social sign-in button for each Facebook, Google or Line provider in
 * availableProviders. Each shown button and the login button pass their clicks to the presenter,
 * and a null presenter turns those clicks into no-ops.
 */
package com.jalnenix.chelsea.screen.authorisation.viewholder

import android.app.Activity
import android.view.View
import android.widget.TextView
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.authorisation.view.SocialLoginButton

class RegistrationViewHolder(containerView: View,
                             presenter: AuthScreenContract.Presenter?,
                             activity: Activity?,
                             availableProviders: List<LoginProvider>) : RegistrationFieldsViewHolder(containerView, R.layout.part_auth_registration, presenter) {

    init {
        containerView.findViewById<TextView>(R.id.login_button).text = getString(R.string.auth_login_button_label)

        // Buttons for providers missing from the list are left as the layout has them. A provider
        // listed twice only sets the same listener and visibility again.
        for(availableProvider in availableProviders) {
            when(availableProvider) {
                LoginProvider.FACEBOOK -> containerView.findViewById<SocialLoginButton>(R.id.auth_facebook_button).apply {
                    // The click reaches the presenter only when an activity was given. With a null
                    // activity, the button still shows but does nothing.
                    setOnClickListener { if (activity != null) presenter?.authWithSocial(availableProvider) }
                    visible = true
                }
                LoginProvider.GOOGLE -> containerView.findViewById<SocialLoginButton>(R.id.auth_google_button).apply {
                    setOnClickListener { if (activity != null) presenter?.authWithSocial(availableProvider) }
                    visible = true
                }
                LoginProvider.LINE -> containerView.findViewById<SocialLoginButton>(R.id.auth_line_button).apply {
                    setOnClickListener { if (activity != null) presenter?.authWithSocial(availableProvider) }
                    visible = true
                }
                else -> Unit
            }
        }

        // The login button is looked up again here. It keeps the label set above and now switches
        // the presenter's auth state.
        containerView.findViewById<TextView>(R.id.login_button).setOnClickListener {
            presenter?.switchAuthState()
        }

    }

}
