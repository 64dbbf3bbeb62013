package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * @param userPredictions the user's answers for the current game
 * @param earnedPoints points earned by the user
 * @param previousGamePredictions the user's answers for the previous game
 */
@Parcelize
data class PredictionsGameUserViewStateUserState (

    @Json(name = "userPredictions")
    val userPredictions: kotlin.collections.List<io.swagger.client.model.PredictionsGameAnswer>?,

    @Json(name = "earnedPoints")
    val earnedPoints: io.swagger.client.model.PredictionsGameEarnedPoints?,

    @Json(name = "previousGamePredictions")
    val previousGamePredictions: kotlin.collections.List<io.swagger.client.model.PredictionsGameAnswer>?

) : Parcelable
