/*
 * Holds an optional HeadDocument that Moshi reads from the "headDocument" JSON key, and carries it
 * through an Android Parcel. The write side and the read side must stay in step: an int presence
 * flag comes first, and the nested document follows only when that flag is nonzero.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * CollectionInfo
 */


data class CollectionInfo (
  @Json(name = "headDocument")
  val headDocument: HeadDocument? = null
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag:Int) {
        if (headDocument != null) {
            out.writeInt(1)
            headDocument.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionInfo> = object: Parcelable.Creator<CollectionInfo> {
            override fun createFromParcel(parcel: Parcel) = CollectionInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<CollectionInfo?>(size)
        }
    }


    private constructor(parcel: Parcel): this(
            headDocument = if (parcel.readInt() != 0) {
                HeadDocument.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
    )
}
