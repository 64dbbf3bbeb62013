/*
 * Parcelable predictor-game question carrying default, minimum and maximum integer values.
 */
package io.swagger.client.model

import android.os.Parcelable

interface TeamScoreQuestion : Parcelable, MatchDayPredictorGameQuestion {
    val defaultValue: Int
    val maximumValue: Int
    val minimumValue: Int
}
