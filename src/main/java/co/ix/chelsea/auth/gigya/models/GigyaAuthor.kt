/*
 * Describes an author's identity and profile links, parsed from JSON by Gson or Moshi with uid
 * taken from the "UID" key, and passed between Android components as a Parcelable. CREATOR must
 * read the six fields in the same order that writeToParcel writes them.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@Keep
data class GigyaAuthor(
    @field:SerializedName("UID") @Json(name = "UID") val uid: String?,
    val photoURL: String?,
    val profileURL: String?,
    val loginProvider: String?,
    val name: String?,
    val isSelf: Boolean?
) : Parcelable {
    /**
     * Builds a name-only author with isSelf false and every other field null.
     */
    constructor(name: String) : this(null, null, null, null, name, false)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GigyaAuthor> {
            override fun createFromParcel(parcel: Parcel): GigyaAuthor {
                return GigyaAuthor(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    // a leading non-zero int marks a present isSelf value
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<GigyaAuthor?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(photoURL)
        parcel.writeString(profileURL)
        parcel.writeString(loginProvider)
        parcel.writeString(name)
        // For the nullable Boolean, a presence flag of 1 comes before the 1/0 value, while null
        // writes just 0, which createFromParcel turns back into null.
        isSelf?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
