/*
 * Holds a live-stream video entry mapped from JSON by Moshi names, with registration and payment
 * flags and an optional price tier, and makes it Parcelable. writeToParcel and CREATOR must keep
 * the same field order, or later fields are read from the wrong slots without any error.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchCentreLiveStreamVideoModule (
    @Json(name = "type")
    override val type: String,
    @Json(name = "title")
    override val title: String,
    @Json(name = "image")
    override val image: Image,
    @Json(name = "channelId")
    val channelId: String,
    @Json(name = "requiresRegistration")
    val requiresRegistration: Boolean,
    @Json(name = "requiresPayment")
    val requiresPayment: Boolean,
    @Json(name = "priceTier")
    val priceTier: String?
) : MatchCentreLiveStreamModule {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeParcelable(image, flags)
        parcel.writeString(channelId)
        // Each flag is stored as an int, 1 for true and 0 for false; createFromParcel reads any
        // non-zero int back as true.
        parcel.writeInt(if (requiresRegistration) 1 else 0)
        parcel.writeInt(if (requiresPayment) 1 else 0)
        // priceTier may be null, and it is the only string read back without !!.
        parcel.writeString(priceTier)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchCentreLiveStreamVideoModule> = object : Parcelable.Creator<MatchCentreLiveStreamVideoModule> {
            override fun createFromParcel(parcel: Parcel): MatchCentreLiveStreamVideoModule {
                return MatchCentreLiveStreamVideoModule(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(io.swagger.client.model.MatchCentreLiveStreamVideoModule::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(p0: Int): Array<MatchCentreLiveStreamVideoModule?> {
                return arrayOfNulls(p0)
            }

        }

    }
}
