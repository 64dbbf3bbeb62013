/*
 * Whatever result arrives, this always emits EmptyImageResult to the currentResult of the
 * presenter's imagePickerResultDispatcher.
 */
package com.jalnenix.chelsea.screen.editprofile

import com.jalnenix.chelsea.activity.imagepicker.EmptyImageResult
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerResult
import io.reactivex.functions.Consumer

internal class EmptyImageResultConsumer(private val attachView: AttachViewSubscriber) :
        Consumer<ImagePickerResult> {

    override fun accept(result: ImagePickerResult) = attachView.presenter.run {
        val currentResult = imagePickerResultDispatcher.currentResult
        // The received argument is never read, so every call emits the same empty marker.
        currentResult.onNext(EmptyImageResult)
    }
}
