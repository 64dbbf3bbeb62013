/*
 * Describes one validation failure: an error code and a message tied to a named field.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep

@Keep
data class ValidationError(
    val errorCode: Int,
    val message: String,
    val fieldName: String
)
