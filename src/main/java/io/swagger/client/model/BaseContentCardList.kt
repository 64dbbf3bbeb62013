package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

/**
* A list of centent cards
* @param title 
* @param view 
* @param cards 
* @param type Type of component
*/
interface BaseContentCardList : Parcelable, BaseComponent {
    val title: String?
    val view: ViewEnum
    val cards: List<ContentCard>

    /**
    * Normalized Enum
    */
    enum class ViewEnum(val value: String)  {
        // Each constant's value equals its @Json name, so the serialized form and toString agree.
        @Json(name = "vertical") VERTICAL("vertical"),
        @Json(name = "horizontal") HORIZONTAL("horizontal"),
        @Json(name = "featured") FEATURED("featured");

        // Returns the wire value, e.g. FEATURED prints as featured.
        override fun toString(): String {
            return value.toString()
        }
    }
}
