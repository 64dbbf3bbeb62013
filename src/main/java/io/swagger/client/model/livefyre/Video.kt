package io.swagger.client.model.livefyre

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * An oEmbed video attachment: like rich, it carries the html to embed and its size.
 */
@Parcelize
data class Video (

        @Json(name = "type")
        override val type: String,

        @Json(name = "version")
        override val version: String,

        @Json(name = "title")
        override val title: String?,

        @Json(name = "author_name")
        override val authorName: String?,

        @Json(name = "author_url")
        override val authorUrl: String?,

        @Json(name = "provider_name")
        override val providerName: String?,

        @Json(name = "provider_url")
        override val providerUrl: String?,

        @Json(name = "cache_age")
        override val cacheAge: Int?,

        @Json(name = "thumbnail_url")
        override val thumbnailUrl: String?,

        @Json(name = "thumbnail_width")
        override val thumbnailWidth: Int?,

        @Json(name = "thumbnail_height")
        override val thumbnailHeight: Int?,

        @Json(name = "link")
        override val link: String?,

        @Json(name = "html")
        val html: String,

        @Json(name = "width")
        val width: Int,

        @Json(name = "height")
        val height: Int

) : OEmbedAttachment, Parcelable
