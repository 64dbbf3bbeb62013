/*
 * Singleton ImagePickerResult with no fields; every reference shares one instance.
 */
package com.jalnenix.chelsea.activity.imagepicker

object EmptyImageResult : ImagePickerResult()
