package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * @param yourResultsMatchScoreImage match score image of the user's results
 * @param yourResultsTotalPointsImage total points image of the user's results
 */
@Parcelize
data class PredictionsGameUserViewStateImages (

    @Json(name = "yourResultsMatchScoreImage")
    val yourResultsMatchScoreImage: io.swagger.client.model.Image,

    @Json(name = "yourResultsTotalPointsImage")
    val yourResultsTotalPointsImage: io.swagger.client.model.Image

) : Parcelable
