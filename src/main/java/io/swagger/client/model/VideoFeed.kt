/*
 * A page of video cards with its pagination, which Moshi maps from JSON and Android can flatten
 * into a Parcel and rebuild. writeToParcel writes the pagination first, then a presence flag for
 * the card list, its size and each card. Creator.createFromParcel reads the same fields in the
 * same order, so any change to one side must be mirrored on the other.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * A page of video cards together with its pagination.
 * @param pagination paging information of this page
 * @param videoFeed the videos of this page
 **/
data class VideoFeed(

    @Json(name = "pagination")
    val pagination: Pagination,
    @Json(name = "videoFeed")
    val videoFeed: List<VideoCard>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Pagination goes first because createFromParcel reads it before the list flag.
        pagination.writeToParcel(dest, 0)
        // Presence flag, then size and items
        if (videoFeed != null) {
            dest.writeInt(1)
            dest.writeInt(videoFeed.size)
            for (card in videoFeed) {
                card.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<VideoFeed> {
        override fun createFromParcel(source: Parcel): VideoFeed {
            val pagination = creatorOf<Pagination>().createFromParcel(source)
            // A zero flag restores null. An empty list writes 1 then 0 and comes back empty, so a
            // missing list stays distinct from an empty one.
            val videoFeed = if (source.readInt() != 0) {
                val size = source.readInt()
                val list = ArrayList<VideoCard>(size)
                repeat(size) {
                    list.add(VideoCard.CREATOR.createFromParcel(source))
                }
                list
            } else {
                null
            }
            return VideoFeed(pagination, videoFeed)
        }

        override fun newArray(size: Int): Array<VideoFeed?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoFeed> = Creator()
    }
}
