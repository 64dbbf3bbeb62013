/*
 * Holds a single login availability flag, kept during code shrinking.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep

@Keep
data class IsAvailableLogin(
    val isAvailable: Boolean
)
