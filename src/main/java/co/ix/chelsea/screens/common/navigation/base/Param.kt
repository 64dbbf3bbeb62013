/*
 * Kept at runtime so reflection can read name, default and isPath.
 */
package co.ix.chelsea.screens.common.navigation.base

@Retention(AnnotationRetention.RUNTIME)
annotation class Param(val name: String = "", val defaultValue: String = "", val isPath: Boolean = false)
