package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

/**
* 
* @param content Content for the Text component; should be HTML
* @param style 
* @param text 
* @param type Type of component
*/
interface BaseText : Parcelable, BaseComponent {
    /**
     * Content is required HTML; style and text may be null.
     */
    val content: String
    val style: StyleEnum?
    val text: String?

    /**
    * Normalized Enum
    */
    enum class StyleEnum(val value: String)  {
        // toString yields the lowercase wire value, matching the @Json name.
        @Json(name = "heading") HEADING("heading"),
        @Json(name = "normal") NORMAL("normal");

        override fun toString(): String {
            return value.toString()
        }
    }
}
