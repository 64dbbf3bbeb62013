/*
 * Holds eight match statistics as non-null Ints parsed from JSON by Moshi and carried between
 * Android components as a Parcelable. Because no field can be null, writeToParcel writes each
 * value directly with no presence flag. createFromParcel reads them back by position in that same
 * order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Metrics(

    @Json(name = "possession")
    val possession: Int,
    @Json(name = "shots")
    val shots: Int,
    @Json(name = "shotOnTarget")
    val shotOnTarget: Int,
    @Json(name = "corners")
    val corners: Int,
    @Json(name = "tackles")
    val tackles: Int,
    @Json(name = "offsides")
    val offsides: Int,
    @Json(name = "yellowCards")
    val yellowCards: Int,
    @Json(name = "redCards")
    val redCards: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel stores no field names, so this sequence is the format. Adding or reordering a
        // statistic needs the identical change to the eight readInt calls in createFromParcel.
        dest.writeInt(possession)
        dest.writeInt(shots)
        dest.writeInt(shotOnTarget)
        dest.writeInt(corners)
        dest.writeInt(tackles)
        dest.writeInt(offsides)
        dest.writeInt(yellowCards)
        dest.writeInt(redCards)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metrics> = object : Parcelable.Creator<Metrics> {
            override fun createFromParcel(`in`: Parcel): Metrics {
                return Metrics(
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt()
                )
            }

            override fun newArray(size: Int): Array<Metrics?> {
                return arrayOfNulls(size)
            }
        }
    }
}
