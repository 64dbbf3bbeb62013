package com.jalnenix.chelsea.activity.imagepicker

/**
 * Picker outcome holding the image URL passed to processImageUrl.
 */
data class ImageResult(val imagePath: String) : ImagePickerResult()
