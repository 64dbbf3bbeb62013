/*
 * Holds the language text shown in the language settings row.
 */
package com.jalnenix.chelsea.screen.settings.delegate

data class LanguageOption(val language: String)
