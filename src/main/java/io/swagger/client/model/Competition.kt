/*
 * Describes a competition by id, name, optional standings flag and optional logo, bound to JSON
 * through Moshi and written to a Parcel field by field in the order createFromParcel reads them.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Competition(
    /* Id of the competition */
    @Json(name = "id") val `id`: kotlin.Int,
    /* Readable name of the competition */
    @Json(name = "name") val `name`: kotlin.String,
    /* `true` if standings are available for competition */
    @Json(name = "hasStandings") val `hasStandings`: kotlin.Boolean?,
    @Json(name = "logo") val `logo`: Image?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(`id`)
            writeString(`name`)
            // A presence int precedes the value: true writes 1,1, false writes 1,0, null writes
            // only 0, so the reader consumes one or two ints.
            hasStandings?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            writeParcelable(`logo`, flags)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Competition> = object : Parcelable.Creator<Competition> {
            // readParcelable returns null when a null logo was written.
            override fun createFromParcel(source: Parcel) = Competition(
                source.readInt(),
                requireNotNull(source.readString()),
                if (source.readInt() != 0) source.readInt() != 0 else null,
                source.readParcelable<Image>(Competition::class.java.classLoader)
            )
            override fun newArray(size: Int) = arrayOfNulls<Competition>(size)
        }
    }
}
