/*
 * Represents an earned badge as Moshi decodes it from JSON: an image, a description, a title, an
 * id, a level and the time it was received. It is Parcelable, so Android components can pass it to
 * each other. writeToParcel and createFromParcel must walk the six fields in the same order, with
 * the image written as a Parcelable and the timestamp as a Serializable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

/**
 *
 * @param image Not null
 * @param description Not null
 * @param title Not null
 * @param badgeId Not null
 * @param level Not null
 * @param receivedDate Not null
 */

data class Badge (
        @Json(name = "image") val image: Image,

        @Json(name = "description") val description: String,

        @Json(name = "title") val title: String,

        @Json(name = "badgeId") val badgeId: String,

        @Json(name = "level") val level: Int,

        @Json(name = "receivedDate") val receivedDate: Timestamp
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Badge> =
                object : Parcelable.Creator<Badge> {
                    override fun createFromParcel(source: Parcel): Badge = Badge(
                            source.readParcelable<Image>(Badge::class.java.classLoader) as Image,
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readInt(),
                            source.readSerializable() as Timestamp
                    )
                    override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
                }

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
        dest.writeString(description)
        dest.writeString(title)
        dest.writeString(badgeId)
        dest.writeInt(level)
        // The Timestamp goes through Java serialization, and createFromParcel casts the result
        // back to Timestamp, so this slot must hold a non-null value of that type.
        dest.writeSerializable(receivedDate)
    }
}
