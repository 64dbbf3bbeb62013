/*
 * Annotation listing Uri strings, retained so reflection can read them at runtime.
 */
package com.jalnenix.chelsea.navigation.base

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class Uris(
		vararg val uri: String
)
