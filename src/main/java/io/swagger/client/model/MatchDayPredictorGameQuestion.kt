package io.swagger.client.model

import android.os.Parcelable

/**
 * Interface question for Match Day Predictor
 * @property type A template values identifier
 */
interface MatchDayPredictorGameQuestion: Parcelable {
    /**
     * Every implementation must be Parcelable; only image may be null.
     */
    val type: String
    val id: Int
    val image: Image?
}
