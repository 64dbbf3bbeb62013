/*
 * Pairs a user name with the social network it belongs to, and parcels the two as strings in that
 * order for Creator to read back.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class SocialProfile (
    @Json(name = "userName" )
    val userName: String,
    @Json(name = "network" )
    val network: SocialNetwork
) : Parcelable { 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        // The enum is stored by name so that valueOf can restore it; a string that matches no
        // constant makes valueOf throw IllegalArgumentException.
        parcel.writeString(network.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SocialProfile> {
        override fun createFromParcel(parcel: Parcel): SocialProfile {
            return SocialProfile(
                parcel.readString(),
                SocialNetwork.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<SocialProfile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialProfile> = Creator()
    }


}
