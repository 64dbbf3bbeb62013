/*
 * Models a quiz component made of an image and a target URL; its type string satisfies
 * BaseComponent, and it is JSON-mapped and parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Quiz (

    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "image")
    val image: Image,

    @Json(name = "targetUrl")
    val targetUrl: kotlin.String
): BaseComponent, Parcelable {

    /**
    * Values: quiz
    */
    enum class TypeEnum(val value: kotlin.String){
        @Json(name = "quiz") QUIZ("quiz");
        /**
         * Printing QUIZ yields quiz, its JSON value.
         */
        override fun toString(): String {
            return value.toString()
        }
    }

}
