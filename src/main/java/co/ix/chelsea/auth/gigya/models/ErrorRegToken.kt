/*
 * Carries one non-null regToken string, kept from shrinking by @Keep.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep

@Keep
data class ErrorRegToken(val regToken:String)
