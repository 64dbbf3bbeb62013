/*
 * Groups a Boxset, its video items and optional related boxsets into one Parcelable. Each nested
 * object is written by calling its own writeToParcel directly, without a class name, so the reader
 * must call each type's creator in the same order. The video list is written with a leading count,
 * and the related boxsets with a leading 1/0 presence flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * information about boxset
 */
data class BoxsetInfo(

    @Json(name = "boxset") val boxset: Boxset, 

    @Json(name = "videos") val videos: kotlin.collections.List<BoxsetVideoItem>, 

    @Json(name = "relatedBoxsets") val relatedBoxsets: FeaturedBoxsets?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoxsetInfo> = Creator()
    }

    class Creator : Parcelable.Creator<BoxsetInfo> {
        override fun createFromParcel(source: Parcel): BoxsetInfo {
            // Matches writeToParcel field by field: the count comes first, then that many items.
            // For example, two videos read as 2 followed by two items, and an empty list reads 0
            // and gives an empty ArrayList.
            return BoxsetInfo(
                Boxset.CREATOR.createFromParcel(source),
                source.readInt().let { size ->
                    ArrayList<BoxsetVideoItem>(size).apply {
                        repeat(size) {
                            add(BoxsetVideoItem.CREATOR.createFromParcel(source))
                        }
                    }
                },
                if (source.readInt() != 0) creatorOf<FeaturedBoxsets>().createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<BoxsetInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        boxset.writeToParcel(dest, 0)
        dest.writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(dest, 0)
        }

        // Uses the same 1/0 presence flag as the other nullable fields, so null writes only a 0.
        val parcelable = relatedBoxsets as Parcelable?
        if (parcelable != null) {
            dest.writeInt(1)
            parcelable.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
