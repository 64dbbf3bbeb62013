/*
 * Holds two optional privacy switches mapped from JSON by Moshi and made Parcelable so that null
 * survives the round trip. A null field takes one int and a set one takes two, so writer and
 * reader must match field by field.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class UserProfileParameterPrivacy(
    @Json(name = "hideCountry") val hideCountry: Boolean?,
    @Json(name = "hideProfile") val hideProfile: Boolean?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Presence flag followed by the value, or 0 when absent
            hideCountry?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: run { writeInt(0) }
            hideProfile?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: run { writeInt(0) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileParameterPrivacy> {
            // The value is read only after a nonzero flag, so true followed by null parcels as 1,
            // 1, 0.
            override fun createFromParcel(source: Parcel) = UserProfileParameterPrivacy(
                hideCountry = if (source.readInt() != 0) source.readInt() != 0 else null,
                hideProfile = if (source.readInt() != 0) source.readInt() != 0 else null
            )

            override fun newArray(size: Int) = arrayOfNulls<UserProfileParameterPrivacy>(size)
        }
    }
}
