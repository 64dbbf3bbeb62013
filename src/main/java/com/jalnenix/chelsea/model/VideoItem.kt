/*
 * Merges a video card with playlist info, preferring card fields and falling back to the first
 * playlist item or the info. Every getter recomputes on access from the fields.
 */
package com.jalnenix.chelsea.model

import com.jalnenix.common.image.cloudinary.CloudinaryFetchingImage

import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoInfo
import io.swagger.client.model.VideoPlaylistItem

import java.util.Date
import java.util.concurrent.TimeUnit

data class VideoItem(val card: VideoCard?, val info: VideoInfo?, val preferDvdImage: Boolean) {
    /**
     * A null or empty playlist leaves this null, so all fallbacks yield null.
     */
    private val videoPlaylistItem: VideoPlaylistItem? = info?.playlist?.firstOrNull()

    val videoId: String? get() = card?.videoId ?: videoPlaylistItem?.mediaid

    val id: String? get() = card?.id

    val title: String? get() = card?.title ?: info?.title

    val description: String? get() = card?.description ?: videoPlaylistItem?.description

    val image: Any?
        get() {
            // With preferDvdImage the DVD case image wins, falling back to the plain card image
            // when it is null.
            val cardImage = if (preferDvdImage) card?.dvdCaseImage ?: card?.image else card?.image
            return when {
                cardImage != null -> cardImage
                // Playlist images are wrapped in CloudinaryFetchingImage, which is why image is
                // typed Any?.
                videoPlaylistItem?.image != null -> videoPlaylistItem.image?.let { CloudinaryFetchingImage(it) }
                else -> null
            }
        }

    val duration: Int?
        get() {
            // The playlist duration is scaled by 1000, so 12.5 becomes 12500, with toInt dropping
            // any remaining fraction.
            return card?.duration ?: videoPlaylistItem?.duration?.movePointRight(3)?.toInt()
        }

    val date: Date?
        get() {
            return card?.date
                    ?: videoPlaylistItem?.pubdate?.toLong()?.let { Date(TimeUnit.SECONDS.toMillis(it)) }
        }
}
