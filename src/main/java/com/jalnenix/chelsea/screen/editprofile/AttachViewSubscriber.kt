package com.jalnenix.chelsea.screen.editprofile

import io.reactivex.disposables.Disposable

/**
 * Follows the image picker's results while the view is attached: each picked or removed avatar is
 * handled once, then the result is reset to empty.
 */
internal class AttachViewSubscriber(val presenter: EditProfileScreenPresenter) {

    fun subscribe(): Disposable = presenter.imagePickerResultDispatcher.currentResult
            .filter(NonEmptyImageResultPredicate)
            .doOnNext(ImagePickerResultHandler(this))
            .subscribe(EmptyImageResultConsumer(this), ImagePickerErrorLogger)
}
