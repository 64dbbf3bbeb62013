/*
 * Holds the store product identifiers for one price tier and copies them into and out of an
 * Android Parcel. It writes four strings and reads them back in the same order through CREATOR.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LiveStreamProduct(
    @Json(name = "priceTier")
    val priceTier: String,
    @Json(name = "vindiciaProductId")
    val vindiciaProductId: String,
    @Json(name = "googlePlayId")
    val googlePlayId: String,
    @Json(name = "appStoreId")
    val appStoreId: String
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(priceTier)
        parcel.writeString(vindiciaProductId)
        parcel.writeString(googlePlayId)
        parcel.writeString(appStoreId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveStreamProduct> = object :
            Parcelable.Creator<LiveStreamProduct> {
            // Every field is read with !!, so a null string in the parcel throws instead of
            // producing a product.
            override fun createFromParcel(parcel: Parcel) =
                LiveStreamProduct(
                    priceTier = parcel.readString()!!,
                    vindiciaProductId = parcel.readString()!!,
                    googlePlayId = parcel.readString()!!,
                    appStoreId = parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<LiveStreamProduct?>(size)
        }
    }
}
