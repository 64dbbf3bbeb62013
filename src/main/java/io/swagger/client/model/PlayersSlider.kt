/*
 * Moshi-mapped parcelable component that implements BaseComponent and holds a type string and a
 * list of slides.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlayersSlider (

    @Json(name = "type")
    override val type: String,

    @Json(name = "slides")
    val slides: List<Slide>

) : io.swagger.client.model.BaseComponent, Parcelable {

    /**
     * 
     * Values: PLAYERS_SLIDER
     */

    enum class TypeEnum(val value: String) {
        @Json(name = "players-slider")
        PLAYERS_SLIDER("players-slider");

        /**
         * Returns the wire value, so string templates give "players-slider" rather than the
         * constant name.
         */
        override fun toString(): String = value
    }
}
