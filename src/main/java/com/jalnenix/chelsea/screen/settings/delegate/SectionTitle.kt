/*
 * Wraps a string resource id shown as a settings section heading.
 */
package com.jalnenix.chelsea.screen.settings.delegate

import androidx.annotation.StringRes

data class SectionTitle(@StringRes val title: Int)
