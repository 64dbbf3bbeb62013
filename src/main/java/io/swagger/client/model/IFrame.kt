/*
 * Describes an embedded frame component that Moshi decodes from JSON and that can be carried
 * through Android Parcels. All six fields are written as strings in declaration order and read
 * back with six readString calls in that order. Because the reads are positional, reordering
 * either side would silently swap values between fields.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class IFrame (
    @Json(name =  "type")
    override val type: String,
    @Json(name =  "source")
    val source: String,
    @Json(name =  "height")
    val height: String?,
    @Json(name =  "width")
    val width: String?,
    @Json(name =  "frameborder")
    val frameborder: String?,
    @Json(name =  "sandbox")
    val sandbox: String?
) : BaseComponent, Parcelable {

    /**
     * Indicates the type of component to render
     *
     * Values: CONTENT_IFRAME
     */
    enum class TypeEnum(val value: String) {
        @Json(name = "content-iframe")
        CONTENT_IFRAME("content-iframe");

        override fun toString(): String {
            return value.toString()
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(type)
        writeString(source)
        // The nullable strings need no presence flag, because writeString records null itself and
        // readString returns it.
        writeString(height)
        writeString(width)
        writeString(frameborder)
        writeString(sandbox)
    }
    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<IFrame> = object : Parcelable.Creator<IFrame> {
            override fun createFromParcel(parcel: Parcel) = IFrame(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<IFrame?>(size)
        }
    }
}
