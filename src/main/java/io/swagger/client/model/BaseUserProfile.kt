/*
 * Holds a user profile that Moshi maps from JSON keys of the same names and that Android can pass
 * between components through a Parcel. writeToParcel writes the six fields in a fixed order, and
 * CREATOR reads them back in that same order, so any change to one side must be made to the other.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import java.sql.Timestamp

data class BaseUserProfile (
        @Json(name = "backgroundImage")
        override val backgroundImage: Image?,
        @Json(name = "profileImage")
        override val profileImage: Image?,
        @Json(name = "firstName")
        override val firstName: String,
        @Json(name = "lastName")
        override val lastName: String?,
        @Json(name = "memberSince")
        override val memberSince: Timestamp,
        @Json(name = "country")
        override val country: Country?
)
: BaseBaseUserProfile,
        Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The images go through writeParcelable, which records their concrete class so
        // readParcelable with this class loader can rebuild whichever Image type was written.
        dest.writeParcelable(backgroundImage, flags)
        dest.writeParcelable(profileImage, flags)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // The timestamp uses Java serialization; the reader casts the result back to Timestamp.
        dest.writeSerializable(memberSince)
        // Presence flag followed by the inline country data
        val country = this.country
        if (country != null) {
            // A flag of 1 means the country fields follow directly, without a class name, so the
            // reader must call Country.CREATOR itself.
            dest.writeInt(1)
            country.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseUserProfile> = object : Parcelable.Creator<BaseUserProfile> {
            // Reads each field in the exact order writeToParcel wrote it.
            override fun createFromParcel(source: Parcel): BaseUserProfile {
                return BaseUserProfile(
                        source.readParcelable(BaseUserProfile::class.java.classLoader),
                        source.readParcelable(BaseUserProfile::class.java.classLoader),
                        source.readString(),
                        source.readString(),
                        source.readSerializable() as Timestamp,
                        if (source.readInt() != 0) Country.CREATOR.createFromParcel(source) else null
                )
            }

            // Returns an array of the given size with every slot null.
            override fun newArray(size: Int): Array<BaseUserProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
