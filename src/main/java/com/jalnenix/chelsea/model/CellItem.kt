/*
 * Immutable text cell carrying header, highlight and last-column flags.
 */
package com.jalnenix.chelsea.model

data class CellItem(
    val text: String,
    val isHeader: Boolean,
    val isHighligted: Boolean,
    val isLastColumn: Boolean
)
