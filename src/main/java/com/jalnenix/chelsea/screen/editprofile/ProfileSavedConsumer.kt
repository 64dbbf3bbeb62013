/*
 * After a successful save, this refreshes the presenter and then shows a profile-updated alert
 * whose OK button has no listener. The RegisterPurchase value is never read.
 */
package com.jalnenix.chelsea.screen.editprofile

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import io.swagger.client.model.RegisterPurchase

internal class ProfileSavedConsumer(private val presenter: EditProfileScreenPresenter) :
        Consumer<RegisterPurchase> {

    override fun accept(purchase: RegisterPurchase) {
        presenter.refresh()
        presenter.dialogFactory.alert().apply {
            setMessage(R.string.profile_updated)
            setPositiveButton(R.string.dialog_ok, null)
        }.show()
    }

}
