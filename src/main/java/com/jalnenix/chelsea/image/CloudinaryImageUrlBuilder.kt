/*
 * Builds Cloudinary URLs for ImageCloudinary models, using the image id as the source, the
 * constructor's format and quality, and any crop mode and gravity the model carries.
 */
package com.jalnenix.chelsea.image

import com.cloudinary.Cloudinary
import com.cloudinary.Transformation
import com.jalnenix.common.image.cloudinary.BaseCloudinaryImageUrlBuilder

import io.swagger.client.model.ImageCloudinary

class CloudinaryImageUrlBuilder(
	cloudinary: Cloudinary,
	private val format: String = "auto",
	private val quality: String = "auto"
) : BaseCloudinaryImageUrlBuilder<ImageCloudinary>(cloudinary, ImageCloudinary::class.java) {

	override fun fillTransformation(transformation: Transformation<*>, imageModel: ImageCloudinary) {
		// Only a model whose animatable is exactly true keeps its stored format; false or null
		// gets the configured format.
		if (imageModel.animatable != true) {
			transformation.fetchFormat(format)
		}
		transformation.param("quality", quality)
		// Crop and gravity are added only when the model sets them.
		imageModel.cropMode?.let {
			transformation.crop(it.value)
		}
		imageModel.gravity?.let {
			transformation.gravity(it.value)
		}
	}

	override fun getSource(imageModel: ImageCloudinary): String = getStorableSource(imageModel.id, null)

	override fun getType(imageModel: ImageCloudinary) = null

	override fun isViewSizeNecessary(imageModel: ImageCloudinary) = true
}
