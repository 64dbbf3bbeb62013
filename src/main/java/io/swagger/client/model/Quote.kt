/*
 * Models a quote component whose text is required while originator and image may be null; Moshi
 * maps the JSON keys and Parcelize makes it parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Quote (

    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "originator")
    val originator: kotlin.String?,

    @Json(name = "image")
    val image: Image?,

    @Json(name = "text")
    val text: kotlin.String
): BaseComponent, Parcelable {

    /**
    * Values: quote
    */
    enum class TypeEnum(val value: kotlin.String){
        @Json(name = "quote") QUOTE("quote");
        /**
         * Gives quote, the wire value, rather than the constant name QUOTE.
         */
        override fun toString(): String {
            return value.toString()
        }
    }

}
