/*
 * Pairs one media item with a link under a type string; Moshi maps it from JSON keys and
 * @Parcelize makes it Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeaturedVideo (
    @Json(name = "type")
    override val type: String,
    @Json(name = "media")
    val media: Media,
    @Json(name = "link")
    val link: Link
) : Parcelable, BaseComponent {

    /**
     * Values: FEATURED_VIDEO
     */
    enum class TypeEnum(val value: String){
        /**
         * Moshi maps this constant to the JSON text featured-video, the same text toString
         * returns.
         */
        @Json(name = "featured-video")
        FEATURED_VIDEO("featured-video");

        override fun toString(): String {
            return value.toString()
        }
    }

}
