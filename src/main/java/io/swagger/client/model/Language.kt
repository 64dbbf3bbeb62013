/*
 * A language held as a single string id, which is all the parcel carries.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A language the app offers, by its code ("en").
 */
data class Language(
        @Json(name = "id") val id: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Language> {
            // The !! throws if the parcel holds a null string where id was written.
            override fun createFromParcel(source: Parcel) = Language(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Language>(size)
        }
    }
}
