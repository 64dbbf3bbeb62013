/*
 * Annotation holding uri strings, kept at runtime so reflection can read them.
 */
package co.ix.chelsea.screens.common.navigation.base

@Retention(AnnotationRetention.RUNTIME)
annotation class Uris(vararg val uri: String)
