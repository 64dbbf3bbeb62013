/*
 * A width and height pair that Moshi maps from JSON and that is parcelled as two plain ints, width
 * first.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Size (

    @Json(name = "width")
    val width: Int,

    @Json(name = "height")
    val height: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Size> {
            override fun createFromParcel(source: Parcel): Size {
                // The two reads carry no tags, so the order alone tells them apart, and swapping
                // them would quietly exchange width and height.
                return Size(
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<out Size?> {
                return arrayOfNulls(size)
            }
        }
    }
}
