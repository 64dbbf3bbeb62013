/*
 * Wraps a list of ValidationError entries so they travel as one object.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep

@Keep
data class ValidationErrorsHolder(val validationErrors : List<ValidationError>)
