package com.jalnenix.chelsea.activity.imagepicker

/**
 * Picker outcome sent when the user asks to remove the photo.
 */
object RemoveImageResult : ImagePickerResult()
