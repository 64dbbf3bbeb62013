/*
 * Holds a page's content parsed from JSON, each property bound to the key in its @Json annotation,
 * and made Parcelable through @Parcelize.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * All properties and list elements are nullable, so absent or null JSON values are held as null;
 * the hyphenated key related-videos maps to relatedVideos.
 */
@Parcelize
data class PageContent(

        @Json(name = "media")
        val media: Media?,

        @Json(name = "synopsis")
        val synopsis: BaseText?,

        @Json(name = "hero")
        val hero: BaseHero?,

        @Json(name = "heroes")
        val heroes: List<BaseHero?>?,

        @Json(name = "contentArea1")
        val contentArea1: List<BaseComponent?>?,

        @Json(name = "contentArea2")
        val contentArea2: List<BaseComponent?>?,

        @Json(name = "contentArea3")
        val contentArea3: List<BaseComponent?>?,

        @Json(name = "poster")
        val poster: Image?,

        @Json(name = "video")
        val video: VideoCard?,

        @Json(name = "related-videos")
        val relatedVideos: VideoList?

) : Parcelable
