/*
 * Wraps a string resource id used as a full profile section heading.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import androidx.annotation.StringRes

data class SectionTitle(@StringRes val titleRes: Int)
