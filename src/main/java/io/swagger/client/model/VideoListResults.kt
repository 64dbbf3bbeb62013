/*
 * Holds the results part of a video list: a required video feed plus optional year and tag
 * filters. Each nested item is parcelled by its own type. writeToParcel and
 * CREATOR.createFromParcel walk the three lists in the same order, with a count before each list
 * and a presence flag before the two optional ones.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class VideoListResults (

    @Json(name = "videoFeed")
        val videoFeed: List<VideoCard>,

    @Json(name = "yearFilters")
        val yearFilters: List<NameValueItem>?,

    @Json(name = "tagFilters")
        val tagFilters: List<Tag>?
): Parcelable
 {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // videoFeed is non-null, so only its size is written before the items, with no presence
        // flag.
        this.writeInt(videoFeed.size)
        videoFeed.forEach { item ->
        item.writeToParcel(this, 0)
        }
        yearFilters?.let { 
        // Writes presence flag 1 and then the size; a null list writes a single 0 and nothing
        // else.
        this.writeInt(1)
        this.writeInt(it.size)
        it.forEach { item ->
        item.writeToParcel(this, 0)
        }
        } ?: this.writeInt(0)
        
        
        tagFilters?.let { this.writeInt(1)
        this.writeInt(it.size)
        it.forEach { item ->
        item.writeToParcel(this, 0)
        }
        } ?: this.writeInt(0)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoListResults> = object: Parcelable.Creator<VideoListResults> {
            override fun createFromParcel(parcel: Parcel): VideoListResults {
                
                // Reads size n and then n VideoCards; a size of 0 gives the empty range 1..0, so
                // the feed comes back as an empty list.
                val videoFeed = ((1..parcel.readInt()).map{ VideoCard.CREATOR.createFromParcel(parcel) }.toCollection(ArrayList<VideoCard>()))
        val yearFilters = if (parcel.readInt() != 0) (1..parcel.readInt()).map{ NameValueItem.CREATOR.createFromParcel(parcel) }.toCollection(ArrayList<NameValueItem>()) else null
        // Must be read after yearFilters to match the write order; a flag of 0 skips the count and
        // yields null.
        val tagFilters = if (parcel.readInt() != 0) (1..parcel.readInt()).map{ Tag.CREATOR.createFromParcel(parcel) }.toCollection(ArrayList<Tag>()) else null
        return VideoListResults(
                    videoFeed,
                    yearFilters,
                    tagFilters
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<VideoListResults?>(size)
        }
    }
}
