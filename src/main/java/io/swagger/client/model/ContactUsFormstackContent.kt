/*
 * Holds one form entry's optional title and embed code, and parcels them as two strings.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ContactUsFormstackContent(
    @Json(name = "title") val title: String?,
    @Json( name = "embedCode") val embedCode: String?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Either string may be null; createFromParcel must read title before embedCode to match this
     * write order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(embedCode)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ContactUsFormstackContent> = object : Parcelable.Creator<ContactUsFormstackContent> {
            override fun createFromParcel(parcel: Parcel): ContactUsFormstackContent {
                return ContactUsFormstackContent(
                    title = parcel.readString(),
                    embedCode = parcel.readString()
                )
            }

            // Returns an array of the requested length with every slot null.
            override fun newArray(size: Int): Array<ContactUsFormstackContent?> {
                return arrayOfNulls(size)
            }
        }
    }

}
