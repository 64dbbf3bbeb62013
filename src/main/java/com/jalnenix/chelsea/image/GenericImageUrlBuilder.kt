/*
 * Returns the url of BaseImageGeneric models as it is; width and height are ignored, and size is
 * never needed.
 */
package com.jalnenix.chelsea.image

import com.jalnenix.common.image.ImageUrlBuilder

import io.swagger.client.model.BaseImageGeneric

import timber.log.Timber

class GenericImageUrlBuilder : ImageUrlBuilder {
    override fun isSizeNecessary(imageModel: Any): Boolean {
        return false
    }

    override fun buildUrl(imageModel: Any, width: Int, height: Int): String {
        return when (imageModel) {
                is BaseImageGeneric -> imageModel.url
                else -> {
                    // Other model types are logged as errors and yield an empty string rather than
                    // an exception.
                    Timber.e("Image type is not supported: %s", imageModel.javaClass.name)
                    ""
                }
            }
    }
}
