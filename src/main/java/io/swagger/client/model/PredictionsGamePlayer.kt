package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * A player with id, name, photo and roster
 *
 * @param playerId player id
 * @param name player name
 * @param roster Roster affiliation of the player
 */
@Parcelize
data class PredictionsGamePlayer (

    @Json(name = "playerId")
    val playerId: kotlin.Int,

    @Json(name = "name")
    val name: kotlin.String,

    @Json(name = "photo")
    val photo: io.swagger.client.model.Image,

    @Json(name = "roster")
    val roster: PredictionsGamePlayer.RosterEnum

) : Parcelable {

    /**
    * Roster affiliation of the player.
    * Values: main,academy
    */
    enum class RosterEnum(val value: kotlin.String) {
        @Json(name = "main")
        MAIN("main"),
        @Json(name = "academy")
        ACADEMY("academy");

        /**
        * Override [toString()] to return the API value instead of the enum constant name.
        */
        override fun toString(): kotlin.String = value.toString()
    }

}
