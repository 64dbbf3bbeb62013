/*
 * One language row: two display names, whether it is current, and its Locale.
 */
package com.jalnenix.chelsea.screen.language

import java.util.Locale

data class LanguageSettingOption(val title: String,
                                 val subtitle: String,
                                 val isSelected: Boolean,
                                 val locale: Locale)
