/*
 * Holds a question model that Moshi decodes from JSON keys matching each property, and lets it
 * pass through Android Parcels. writeToParcel writes the six values in declaration order, and
 * CREATOR reads them back in that same order. A new field must go at the same position on both
 * sides.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class HomeTeamScoreQuestion (
    @Json(name =  "id")
    override val id: Int,
    @Json(name =  "type")
    override val type: String,
    @Json(name =  "image")
    override val image: Image?,
    @Json(name =  "minimumValue")
    override val minimumValue: Int,
    @Json(name =  "maximumValue")
    override val maximumValue: Int,
    @Json(name =  "defaultValue")
    override val defaultValue: Int
) : TeamScoreQuestion, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(id)
        writeString(type)
        // writeParcelable records the concrete Image class along with its data, which the reader
        // needs in order to rebuild the right implementation.
        writeParcelable(image, flags)
        writeInt(minimumValue)
        writeInt(maximumValue)
        writeInt(defaultValue)
    }
    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<HomeTeamScoreQuestion> = object : Parcelable.Creator<HomeTeamScoreQuestion> {
            // readParcelable uses this class's loader to find the Image class named in the parcel,
            // and a null image comes back as null.
            override fun createFromParcel(parcel: Parcel) = HomeTeamScoreQuestion(
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable<Image>(HomeTeamScoreQuestion::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<HomeTeamScoreQuestion?>(size)
        }
    }
}
