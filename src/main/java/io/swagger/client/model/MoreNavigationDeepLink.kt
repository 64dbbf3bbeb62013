/*
 * Describes a "more" navigation entry that carries a deeplink string alongside the shared
 * MoreNavigationItem fields, and is made Parcelable. Fields are written and read in the same fixed
 * order, and the optional personalization config is preceded by an int flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MoreNavigationDeepLink (
    @Json(name = "type")
    override val type: String,

    @Json(name = "name")
    override val name: String,

    @Json(name = "icon")
    override val icon: MoreNavigationItem.IconEnum,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    @Json(name = "deeplink")
    val deeplink: String
) : MoreNavigationItem, Parcelable {
    companion object CREATOR : Parcelable.Creator<MoreNavigationDeepLink>{
        override fun createFromParcel(parcel: Parcel): MoreNavigationDeepLink = MoreNavigationDeepLink(
            parcel.readString(),
            parcel.readString(),
            MoreNavigationItem.IconEnum.valueOf(parcel.readString()),
            if (parcel.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) else null,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<MoreNavigationDeepLink?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeString(name)
            writeString(icon.name)
            // A null config writes only 0, while a present one writes 1 followed by the config's
            // fields, matching the flag check on read.
            personalizationConfig?.let { writeInt(1); it.writeToParcel(parcel, 0) } ?: writeInt(0)
            writeString(deeplink)
        }
    }
}
