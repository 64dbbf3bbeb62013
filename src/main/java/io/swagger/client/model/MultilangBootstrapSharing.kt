/*
 * Wraps a single Size under the JSON key imageSize. It is made Parcelable by delegating entirely
 * to Size's own parcel code, so the parcel holds only what Size writes.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MultilangBootstrapSharing (

    @Json(name = "imageSize")
    val imageSize: io.swagger.client.model.Size
) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence marker is written because imageSize is non-null, and Size.CREATOR reads the
        // data back directly.
        imageSize.writeToParcel(parcel, 0)
    }

    class Creator : Parcelable.Creator<MultilangBootstrapSharing> {
        override fun createFromParcel(parcel: Parcel) = MultilangBootstrapSharing(
            Size.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = kotlin.arrayOfNulls<MultilangBootstrapSharing>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MultilangBootstrapSharing> = Creator()
    }
}
