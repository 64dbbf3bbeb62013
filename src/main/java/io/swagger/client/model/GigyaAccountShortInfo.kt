/*
 * Short account record made of a UID, an optional profile and an optional data object, parsed by
 * Moshi and passed as a Parcelable. Each nullable field is written as a 1 or 0 marker. When the
 * marker is 1, the nested object's own fields follow inline.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * @param UID идентификатор в Гигья
 */

data class GigyaAccountShortInfo (
    @Json(name = "UID")
    val UID: kotlin.String, 
    @Json(name = "profile")
    val profile: GigyaAccountShortInfoProfile?, 
    @Json(name = "data")
    val `data`: OneSiteUserFor?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(UID)
        // optional values are written as a presence flag followed by their content
        if (profile != null) {
            writeInt(1)
            // Writing inline through writeToParcel stores no class name, so the reader must call
            // the nested CREATOR directly instead of readParcelable.
            profile.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        if (`data` != null) {
            writeInt(1)
            `data`.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GigyaAccountShortInfo> = object : Parcelable.Creator<GigyaAccountShortInfo> {
            override fun createFromParcel(source: Parcel) = GigyaAccountShortInfo(source)
            override fun newArray(size: Int) = arrayOfNulls<GigyaAccountShortInfo>(size)
        }
    }

    /**
     * Each readInt marker decides whether the next bytes belong to the nested object: a nonzero
     * marker invokes its CREATOR, and zero yields null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) GigyaAccountShortInfoProfile.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) OneSiteUserFor.CREATOR.createFromParcel(parcel) else null
    )

}
