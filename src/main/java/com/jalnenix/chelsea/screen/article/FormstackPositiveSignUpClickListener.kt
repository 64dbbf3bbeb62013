/*
 * Handles the sign-up button by starting the authorisation flow with true as its first argument.
 * When the result is authorised, it tracks the form and navigates to the consumer's configuration.
 * Unlike the login listeners, it sends no CTA event.
 */
package com.jalnenix.chelsea.screen.article

import android.content.DialogInterface

import co.ix.chelsea.screens.common.navigation.base.navigate

class FormstackPositiveSignUpClickListener(private val consumer: FormstackAuthorisationConsumer): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        consumer.disposable.add(
                consumer.authManager.startAuthorizationFlow(true, true, null, false) { result ->
                    if (result.isAuthorised) {
                        consumer.presenter.trackFormstack()
                        consumer.presenter.router.navigate(consumer.config)
                    }
                }
        )
    }
}
