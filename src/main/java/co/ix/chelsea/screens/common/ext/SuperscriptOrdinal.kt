/*
 * Holds an ordinal split into its number part and the suffix shown as superscript.
 */
package co.ix.chelsea.screens.common.ext

data class SuperscriptOrdinal(val value: String, val superscript: String)
