/*
 * Builds Cloudinary URLs with the same settings for every image: automatic format, automatic
 * quality, fill cropping and automatic gravity.
 */
package com.jalnenix.chelsea.image

import com.cloudinary.Cloudinary
import com.cloudinary.Transformation
import com.jalnenix.common.image.cloudinary.BaseCloudinaryImage
import com.jalnenix.common.image.cloudinary.DefaultCloudinaryImageUrlBuilder

class CloudinaryFetchingImageUrlBuilder(
    cloudinary: Cloudinary
) : DefaultCloudinaryImageUrlBuilder(cloudinary) {

    /**
     * The image model is not read here, so any crop or gravity it carries has no effect;
     * isViewSizeNecessary always answers true.
     */
    override fun fillTransformation(transformation: Transformation<*>, imageModel: BaseCloudinaryImage) {
        transformation.param("fetch_format", "auto")
        transformation.param("quality", "auto")
        transformation.param("crop", "fill")
        transformation.param("gravity", "auto")
    }

    override fun isViewSizeNecessary(imageModel: BaseCloudinaryImage): Boolean {
        return true
    }
}
