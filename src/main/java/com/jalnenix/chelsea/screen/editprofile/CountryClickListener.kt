/*
 * Handles a pick in the country list dialog. It closes the dialog, copies the chosen country's
 * value into the presenter's profile info, shows the country's name in the view, rechecks for
 * updates and clears the country error.
 */
package com.jalnenix.chelsea.screen.editprofile

import android.content.DialogInterface
import io.swagger.client.model.Country

internal class CountryClickListener(
        private val countries: List<Country>, private val presenter: EditProfileScreenPresenter) :
        DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        // Index i must be inside countries. If currentProfileInfo is null, the copy and the view
        // update are skipped and null is stored back.
        val currentProfileInfo =
                presenter.currentProfileInfo?.copy(country = countries[i].value)?.also {
                    presenter.view?.updateFields(it, countries[i].name)
                }
        presenter.currentProfileInfo = currentProfileInfo
        presenter.checkUpdates()
        presenter.view?.setError("country", null)
    }

}
