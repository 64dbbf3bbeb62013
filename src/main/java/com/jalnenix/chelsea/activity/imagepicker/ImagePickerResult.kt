package com.jalnenix.chelsea.activity.imagepicker

/**
 * Closed set of outcomes the picker publishes through the dispatcher.
 */
sealed class ImagePickerResult
