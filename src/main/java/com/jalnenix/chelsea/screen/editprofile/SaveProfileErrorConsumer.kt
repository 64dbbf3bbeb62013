/*
 * Handles a failed profile save. It logs the error, navigates to a generic something-went-wrong
 * toast and tells the view that loading has ended, if a view is attached.
 */
package com.jalnenix.chelsea.screen.editprofile

import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class SaveProfileErrorConsumer(private val presenter: EditProfileScreenPresenter) :
        Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.e(e)
        presenter.router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
        presenter.view?.onLoaded()
    }

}
