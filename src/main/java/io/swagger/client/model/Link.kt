/*
 * Holds one link (type, title, url and target) that Moshi reads from JSON under the same keys, and
 * copies it to and from an Android Parcel. writeToParcel writes the four fields as strings in a
 * fixed order, and Creator reads them back in that same order. A Parcel carries no field names, so
 * both sides must stay in step.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Link(
    @Json(name="type")
    override val type: String,
    @Json(name="title")
    override val title: String,
    @Json(name="url")
    override val url: String,
    @Json(name="target")
    override val target: BaseLink.TargetEnum) : BaseLink,
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeString(this.title)
        dest.writeString(this.url)
        // Stores the constant's name rather than any JSON value, because Creator maps it back with
        // valueOf.
        dest.writeString(this.target.name)
    }

    class Creator : Parcelable.Creator<Link> {
        override fun createFromParcel(parcel: Parcel): Link {
            return Link (
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            BaseLink.TargetEnum.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<Link?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
