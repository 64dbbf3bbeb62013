/*
 * Holds a list of video cards with an optional title, an optional flag for showing video titles
 * and an optional personalization setting, mapped from JSON and made Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeaturedVideos (
    @Json(name = "type")
    override val type: String,
    @Json(name = "title")
    val title: String?,
    @Json(name = "showVideoTitles")
    val showVideoTitles: Boolean?,
    @Json(name = "videos")
    val videos: List<VideoCard>,
    @Json(name = "personalizationConfig")
    val personalizationConfig: PersonalizationConfig?
) : Parcelable, BaseComponent {

    /**
     * Values: FEATURED_VIDEOS
     */
    enum class TypeEnum(val value: String){
        /**
         * Moshi maps this constant to the JSON text featured-videos, the same text toString
         * returns.
         */
        @Json(name = "featured-videos")
        FEATURED_VIDEOS("featured-videos");

        override fun toString(): String {
            return value.toString()
        }
    }

}
