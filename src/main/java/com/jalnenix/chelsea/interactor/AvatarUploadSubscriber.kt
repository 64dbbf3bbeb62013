/*
 * Uploads a local file through the interactor's media manager and exposes the resulting secure URL
 * as a Single, with SingleUploadCallback handing the upload result to this mapper.
 */
package com.jalnenix.chelsea.interactor

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class AvatarUploadSubscriber(
        private val interactor: CloudinaryInteractor,
        private val avatarFilePath: String
) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        // A null result map and a missing "secure_url" key both fail with "URL was null"; a
        // non-String value fails separately.
        val responseMapper: (Map<*, *>?) -> Result<String> = { response ->
            val url = response?.get("secure_url")
            when {
                url == null -> Result.failure(IllegalStateException("URL was null"))
                url is String -> Result.success(url)
                else -> Result.failure(IllegalStateException("Invalid URL data type"))
            }
        }
        interactor
                .mediaManager
                .upload(avatarFilePath)
                .option("upload_preset", "user-profile-photos")
                .callback(SingleUploadCallback(emitter, responseMapper))
                .startNow(interactor.appContext)
    }
}
