/*
 * Models the kinds of video swimlane, each with its cards, type and title. The sealed base lets
 * callers branch exhaustively with when, and each subtype decides whether a see-all link is shown.
 */
package com.jalnenix.chelsea.delegate.swimlane

import io.swagger.client.model.Tag

/**
 * Subtypes override every shared property, so reads go through the subtype's own fields and the
 * values passed to this constructor only fill the base's backing fields.
 */
sealed class SwimlaneVideoItem(
        open val id: String?,
        open val type: String,
        open val videos: List<SwimlaneVideoCardItem>,
        open val title: String,
        open val showSeeAll: Boolean
) {

    /**
     * Never shows see-all.
     */
    data class FeaturedVideo(
            override val id: String?,
            override val type: String,
            override val videos: List<SwimlaneVideoCardItem>,
            override val title: String
    ) : SwimlaneVideoItem(id, type, videos, title, false)

    /**
     * The only subtype whose see-all flag is chosen by the caller; it also carries optional filter
     * tags.
     */
    data class VideoList(
            override val id: String?,
            override val type: String,
            override val videos: List<SwimlaneVideoCardItem>,
            override val title: String,
            val videoFilters: List<Tag>?,
            override val showSeeAll: Boolean
    ) : SwimlaneVideoItem(id, type, videos, title, showSeeAll)

    /**
     * Always shows see-all, and also carries a content path and an autoplay flag.
     */
    data class BoxsetVideos(
            override val id: String?,
            override val type: String,
            override val videos: List<SwimlaneVideoCardItem>,
            override val title: String,
            val contentPath: String,
            val autoplay: Boolean
    ) : SwimlaneVideoItem(id, type, videos, title, true)
}
