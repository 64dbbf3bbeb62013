/*
 * Person profile component that Moshi maps from JSON and Android can send through a Parcel. The
 * type field fills the BaseComponent contract as a plain String, while TypeEnum lists the single
 * "profile" value. writeToParcel and the Parcel constructor must use the same field order.
 * socialProfile is written raw behind a presence flag, while image goes through writeParcelable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * @param firstName The given name
 * @param lastName The surname
 */

data class Profile (
    @Json(name ="type") override val type: kotlin.String,
    @Json(name ="firstName") val firstName: kotlin.String,
    @Json(name ="lastName") val lastName: kotlin.String?,
    @Json(name ="socialProfile") val socialProfile: SocialProfile?,
    @Json(name ="description") val description: kotlin.String?,
    @Json(name ="image") val image: Image?,
    @Json(name ="profilePageUrl") val profilePageUrl: kotlin.String?
) : BaseComponent, Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // a leading int flag marks whether a social profile follows
            if (parcel.readInt() != 0) SocialProfile.CREATOR.createFromParcel(parcel) as SocialProfile else null,
            parcel.readString(),
            parcel.readParcelable(Profile::class.java.classLoader),
            parcel.readString()) {
    }

    enum class TypeEnum(val value: kotlin.String) {
        @Json(name ="profile")
        PROFILE("profile");

        override fun toString(): kotlin.String {
            return value.toString()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // The social profile body is written without a class name, so the constructor rebuilds it
        // through SocialProfile.CREATOR rather than readParcelable.
        if (socialProfile != null) {
            parcel.writeInt(1)
            socialProfile.writeToParcel(parcel, 0)
        } else {
            // A lone 0 tells the reader to skip the body and use null.
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        // writeParcelable also records the class, so readParcelable in the constructor can rebuild
        // the image or return null.
        parcel.writeParcelable(image, flags)
        parcel.writeString(profilePageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile {
                return Profile(parcel)
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }
    }

}
