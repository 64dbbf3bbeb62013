/*
 * Holds a compact user profile that Moshi maps from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * createFromParcel must read them back in exactly that order, so the two methods must change
 * together. Each nullable nested object, and the nullable Boolean, is preceded by an int flag: 0
 * means null and nothing follows, 1 means the value follows.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class MiniUserProfile (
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
    override val country: Country?,

    @Json(name = "stats")
    val stats: MiniUserProfileStats?,

    @Json(name = "hideFullProfile")
    val hideFullProfile: kotlin.Boolean?
) : BaseBaseUserProfile, Parcelable {
    companion object CREATOR : Parcelable.Creator<MiniUserProfile>{
        /**
         * Arguments are read positionally in the order writeToParcel wrote them; the images use
         * readParcelable with this class's loader to rebuild their concrete type.
         */
        override fun createFromParcel(parcel: Parcel): MiniUserProfile = MiniUserProfile(
            parcel.readParcelable<Image>(MiniUserProfile::class.java.classLoader),
            parcel.readParcelable<Image>(MiniUserProfile::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Timestamp,
            if (parcel.readInt() != 0) Country.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) MiniUserProfileStats.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        )

        override fun newArray(size: Int): Array<MiniUserProfile?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(backgroundImage, flags)
            writeParcelable(profileImage, flags)
            writeString(firstName)
            writeString(lastName)
            // The Timestamp travels as a Serializable and is cast back on read.
            writeSerializable(memberSince)
            // A null country writes only 0, while a present one writes 1 followed by the country's
            // own fields.
            country?.let { writeInt(1); it.writeToParcel(parcel, 0) } ?: writeInt(0)
            stats?.let { writeInt(1); it.writeToParcel(parcel, 0) } ?: writeInt(0)
            // A present Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and
            // null writes just 0.
            hideFullProfile?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
        }
    }
}
