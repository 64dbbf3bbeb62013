package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Game state and user state of a predictions game, with optional images
 */
@Parcelize
data class PredictionsGameUserViewState (

    @Json(name = "gameState")
    val gameState: io.swagger.client.model.GameViewStateResponse,

    @Json(name = "userState")
    val userState: io.swagger.client.model.PredictionsGameUserViewStateUserState,

    @Json(name = "images")
    val images: io.swagger.client.model.PredictionsGameUserViewStateImages?

) : Parcelable
