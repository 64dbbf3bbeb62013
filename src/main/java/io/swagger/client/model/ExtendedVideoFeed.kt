/*
 * Pairs pagination data with a list of video cards, parsed from JSON and passed through Parcels.
 * The list is written as its size followed by each card, and Creator reads the same count back to
 * rebuild it.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ExtendedVideoFeed(
    @Json(name = "pagination") val pagination: Pagination,
    @Json(name = "videoFeed") val videoFeed: List<VideoCard>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.pagination.writeToParcel(parcel, 0)
        val list = this.videoFeed
        parcel.writeInt(list.size)
        for (videoCard in list) {
            videoCard.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<ExtendedVideoFeed> {
        override fun createFromParcel(parcel: Parcel): ExtendedVideoFeed {
            val pagination = creatorOf<Pagination>().createFromParcel(parcel)
            // The count drives a countdown loop: for 3 cards it reads card bodies at counts 3, 2
            // and 1 and stops at 0; a count of 0 yields an empty list.
            var readInt = parcel.readInt()
            val arrayList = ArrayList<VideoCard>(readInt)
            while (readInt != 0) {
                arrayList.add(VideoCard.CREATOR.createFromParcel(parcel))
                readInt--
            }
            return ExtendedVideoFeed(pagination, arrayList)
        }

        override fun newArray(size: Int): Array<ExtendedVideoFeed?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedVideoFeed> = Creator()
    }
}
