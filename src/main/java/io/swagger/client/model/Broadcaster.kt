/*
 * Pairs a broadcaster name with a logo Image and parcels them in that order. The logo goes through
 * writeParcelable, which records its class, so the reader uses readParcelable with this class's
 * loader. The `!!` throws if the logo is read back as null.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Broadcaster(
        @Json(name = "name") val name: String,
        @Json(name = "logo") val logo: Image
) : Parcelable {
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<Broadcaster> = Creator()
        }

        class Creator : Parcelable.Creator<Broadcaster> {
                override fun createFromParcel(source: Parcel): Broadcaster =
                        Broadcaster(source.readString()!!, source.readParcelable<Image>(Broadcaster::class.java.classLoader)!!)

                override fun newArray(size: Int): Array<Broadcaster?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeParcelable(logo, flags)
        }
}
