/*
 * Parcelable contract for prediction answers, each exposing a type string and a question id.
 */
package io.swagger.client.model

import android.os.Parcelable

interface PredictionsGameAnswer: Parcelable {
    val type: String
    val questionId: kotlin.Int

}
