/*
 * Reacts to image picker results on the edit profile screen. A picked image first needs
 * confirmation in an alert before the avatar is updated with its path. A removal updates the
 * avatar with null right away, and all other result types are ignored.
 */
package com.jalnenix.chelsea.screen.editprofile

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerResult
import com.jalnenix.chelsea.activity.imagepicker.ImageResult
import com.jalnenix.chelsea.activity.imagepicker.RemoveImageResult
import io.reactivex.functions.Consumer

internal class ImagePickerResultHandler(private val attachView: AttachViewSubscriber) :
        Consumer<ImagePickerResult> {

    override fun accept(result: ImagePickerResult) {
        when (result) {
            is ImageResult -> {
                attachView.presenter.apply {
                    val imagePath = result.imagePath
                    // updateUserAvatar runs only from the accept button. No other button is set,
                    // and setCancelable(false) blocks dismissing the dialog any other way.
                    dialogFactory.alert().apply {
                        setTitle(R.string.image_confirmation_title)
                        setMessage(R.string.image_confirmation_description)
                        setPositiveButton(R.string.image_confirmation_accept,
                                AvatarUploadWarningListener {
                                    updateUserAvatar(imagePath)
                                })
                        setCancelable(false)
                    }.show()
                }
            }
            is RemoveImageResult -> attachView.presenter.updateUserAvatar(null)
            else -> Unit
        }
    }
}
