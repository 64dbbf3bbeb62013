/*
 * Holds the author shown on a social card, and writes and reads it through a Parcel in the fixed
 * order name, account, picture, verified flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class SocialCardAuthor (
    @Json(name = "name" )
    val name: String,
    @Json(name = "account" )
    val account: String ?,
    @Json(name = "picture" )
    val picture: Image,
    @Json(name = "isVerified" )
    val isVerified: Boolean
) : Parcelable { 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(account)
        // writeParcelable also records the picture's class, so readParcelable can find its creator
        // through this class's loader.
        parcel.writeParcelable(picture, flags)
        // The boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isVerified) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SocialCardAuthor> {
        override fun createFromParcel(parcel: Parcel): SocialCardAuthor {
            return SocialCardAuthor(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(SocialCardAuthor::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SocialCardAuthor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialCardAuthor> = Creator()
    }


}
