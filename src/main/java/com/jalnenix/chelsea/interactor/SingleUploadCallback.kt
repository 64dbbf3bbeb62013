/*
 * Adapts upload callbacks to a String Single: success results pass through the mapper and end as
 * onSuccess or onError, upload errors become an exception, and start, progress and reschedule
 * events are ignored.
 */
package com.jalnenix.chelsea.interactor

import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback

import io.reactivex.SingleEmitter

class SingleUploadCallback(
        private val emitter: SingleEmitter<String>,
        private val responseMapper: (Map<*, *>?) -> Result<String>
) : UploadCallback {
    override fun onStart(requestId: String?) {
    }

    override fun onSuccess(requestId: String?, resultData: MutableMap<Any?, Any?>?) {
        responseMapper(resultData).onSuccess {
            emitter.onSuccess(it)
        }.onFailure {
            emitter.onError(it)
        }
    }

    override fun onError(requestId: String?, error: ErrorInfo?) {
        // With null error info the exception carries a null message rather than a code and
        // description.
        emitter.onError(Exception(error?.let { "Response failed! code:${it.code}, description: ${it.description}" }))
    }

    override fun onProgress(requestId: String?, bytes: Long, totalBytes: Long) {
    }

    override fun onReschedule(requestId: String?, error: ErrorInfo?) {
    }
}
