/*
 * Player data model mapped from JSON by Moshi and made Parcelable so it can move between Android
 * components. writeToParcel writes the seven fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order. The two sides must change together.
 * Nullable strings and image go through writeString and writeParcelable, which carry null
 * themselves.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Player (

    @Json(name = "optaId")
    val optaId: Int,

    @Json(name = "firstName")
    val firstName: String?,

    @Json(name = "lastName")
    val lastName: String,

    @Json(name = "knownName")
    val knownName: String?,

    @Json(name = "number")
    val number: Int,

    @Json(name = "position")
    val position: String?,

    @Json(name = "image")
    val image: Image?
) : Parcelable {

    /**
     * Any added, removed or reordered field must be mirrored in createFromParcel, or every later
     * read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(optaId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(knownName)
        parcel.writeInt(number)
        parcel.writeString(position)
        parcel.writeParcelable(image, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Player> {
        /**
         * lastName is non-null in the constructor, so the string written for it is never null, and
         * the !! on its read relies on that.
         */
        override fun createFromParcel(parcel: Parcel): Player {
            return Player(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable<Image>(Player::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Player?> {
            return arrayOfNulls(size)
        }
    }
}
