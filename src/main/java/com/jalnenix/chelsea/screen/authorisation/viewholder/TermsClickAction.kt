/*
 * Wraps a registration holder as a no-argument callback that reports a terms tap.
 */
package com.jalnenix.chelsea.screen.authorisation.viewholder

private class TermsClickAction(private val holder: RegistrationFieldsViewHolder) : () -> Unit {

    override fun invoke() {
        holder.presenter?.onTermsClick()
    }
}
