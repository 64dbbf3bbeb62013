/*
 * Maps a manager's JSON card onto a PersonCard and lets Android pass it between components as a
 * Parcelable. Moshi fills the constructor properties from the JSON keys named in the annotations.
 * writeToParcel flattens the fields in one fixed order, and CREATOR.createFromParcel reads them
 * back in that same order, so the two methods must always change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Every property except role overrides a PersonCard member, so role is reachable only through a
 * ManagerCard reference.
 */
data class ManagerCard(
        @Json(name = "type") override val type: String,
        @Json(name = "id") override val id: String?,
        @Json(name = "personalizationConfig") override val personalizationConfig: PersonalizationConfig?,
        @Json(name = "image") override val image: Image?,
        @Json(name = "firstName") override val firstName: String,
        @Json(name = "lastName") override val lastName: String,
        @Json(name = "knownAs") override val knownAs: String?,
        @Json(name = "teamId") override val teamId: String?,
        @Json(name = "personId") override val personId: String?,
        @Json(name = "slug") override val slug: String?,
        @Json(name = "countryCode") override val countryCode: String,
        @Json(name = "path") override val path: String?,
        @Json(name = "role") val role: String?
        ) : PersonCard, Parcelable {


    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A parcel holds no field names, only a sequence of values, so moving or dropping one write
     * here shifts every later read in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // Presence flag, then the config written inline
        if (personalizationConfig != null) {
            parcel.writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable stores the object's class name with it, which is why the reader must
        // supply a class loader.
        parcel.writeParcelable(image, flags)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(knownAs)
        parcel.writeString(teamId)
        parcel.writeString(personId)
        parcel.writeString(slug)
        parcel.writeString(countryCode)
        parcel.writeString(path)
        parcel.writeString(role)
    }

    companion object CREATOR : Parcelable.Creator<ManagerCard> {
        /**
         * Reads mirror the writes one for one; the !! on type, firstName, lastName and countryCode
         * throws NullPointerException if a null string was written for them.
         */
        override fun createFromParcel(parcel: Parcel): ManagerCard {
            return ManagerCard(
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) as PersonalizationConfig else null,
                    parcel.readParcelable<Image>(ManagerCard::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Android uses this to allocate typed arrays when reading ManagerCard arrays from a
         * parcel.
         */
        override fun newArray(size: Int): Array<ManagerCard?> {
            return arrayOfNulls(size)
        }
    }

}
