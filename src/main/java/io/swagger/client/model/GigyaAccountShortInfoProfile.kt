/*
 * Profile part of a short account record, holding a first name, a last name and an optional photo
 * link, parsed by Moshi and passed as a Parcelable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * @param firstName имя
 * @param lastName фамилия
 * @param photoURL ссылка на фотку
 */

data class GigyaAccountShortInfoProfile (
    @Json(name = "firstName")
    val firstName: kotlin.String, 
    @Json(name = "lastName")
    val lastName: kotlin.String, 
    @Json(name = "photoURL")
    val photoURL: kotlin.String?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(firstName)
        writeString(lastName)
        // writeString accepts null, so the optional photoURL needs no presence marker, and a null
        // written here reads back as null.
        writeString(photoURL)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GigyaAccountShortInfoProfile> = object : Parcelable.Creator<GigyaAccountShortInfoProfile> {
            override fun createFromParcel(source: Parcel) = GigyaAccountShortInfoProfile(source)
            override fun newArray(size: Int) = arrayOfNulls<GigyaAccountShortInfoProfile>(size)
        }
    }

    /**
     * Reads the three strings back in the order they were written: first name, last name, photo
     * link.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

}
