/*
 * Pairs a video's info with an optional card and picks display values from either one. It parcels
 * info directly and card behind a 1/0 presence flag, and the creator reads them in that order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * boxset video item
 */
data class BoxsetVideoItem(

    @Json(name = "info") val info: VideoInfo, 

    @Json(name = "card") val card: VideoCard?
) : Parcelable {
    /**
     * Uses the card's videoId when the card and its videoId are both non-null. Otherwise it uses
     * the first playlist entry's mediaid, and returns null when the playlist is empty.
     */
    fun getMediaId(): String? = card?.videoId ?: info.playlist.firstOrNull()?.mediaid
    /**
     * The card's title takes priority, and info.title is used when there is no card or its title
     * is null.
     */
    fun getTitle(): String? = card?.title ?: info.title

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoxsetVideoItem> = Creator()
    }

    class Creator : Parcelable.Creator<BoxsetVideoItem> {
        override fun createFromParcel(source: Parcel): BoxsetVideoItem {
            return BoxsetVideoItem(
                VideoInfo.CREATOR.createFromParcel(source),
                if (source.readInt() != 0) VideoCard.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<BoxsetVideoItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // info is non-null, so it is written with no flag and read back unconditionally.
        info.writeToParcel(dest, 0)
        val parcelable = card as Parcelable?
        if (parcelable != null) {
            dest.writeInt(1)
            parcelable.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
