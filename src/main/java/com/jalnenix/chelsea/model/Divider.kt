/*
 * Data class with one underline flag, which drives equality and copy.
 */
package com.jalnenix.chelsea.model

data class Divider(
    val underline: Boolean
)
