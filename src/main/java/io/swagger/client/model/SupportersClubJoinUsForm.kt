/*
 * Holds a club id with a type string, mapped from JSON by the Moshi names and written to a Parcel
 * as two strings, type first.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SupportersClubJoinUsForm (

    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "clubId")
    val clubId: kotlin.String
) : BaseComponent, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(clubId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupportersClubJoinUsForm> {
            override fun createFromParcel(parcel: Parcel): SupportersClubJoinUsForm {
                // Reads the strings in the same order writeToParcel wrote them; a null string in
                // the parcel throws through the !! instead of building the object.
                return SupportersClubJoinUsForm(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SupportersClubJoinUsForm?> {
                return arrayOfNulls(size)
            }
        }
    }

}
