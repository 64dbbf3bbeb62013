/*
 * Models a Contact Us component that holds a list of form entries, parcelled as the type string,
 * then the entry count, then each entry in list order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ContactUsFormstack (

    @Json(name = "type") override val type: String,
    @Json( name = "content") val content: List<ContactUsFormstackContent>

) : BaseComponent, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(content.size)
        // Entries are written without class names, so createFromParcel must rebuild each one
        // through ContactUsFormstackContent.CREATOR; an empty list writes only a count of 0 and
        // reads back as an empty list.
        for (i in content) { i.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ContactUsFormstack> = object : Parcelable.Creator<ContactUsFormstack> {
            override fun createFromParcel(parcel: Parcel): ContactUsFormstack {
                return ContactUsFormstack(
                    type = parcel.readString(),
                    content = parcel.readInt().let { result -> (MutableList(result) {ContactUsFormstackContent.CREATOR.createFromParcel(parcel)} ) }
                )
            }

            override fun newArray(size: Int): Array<ContactUsFormstack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
