/*
 * A navigation item that carries a target string, read from JSON via Moshi and written to an
 * Android Parcel field by field. writeToParcel and Creator.createFromParcel must handle the fields
 * in the same order: type, name, icon, presence flag, optional config, target.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MoreNavigationWebLink (
    @Json(name = "type")
    override val type: kotlin.String,
    @Json(name = "name")
    override val name: kotlin.String,
    @Json(name = "icon")
    override val icon: io.swagger.client.model.MoreNavigationItem.IconEnum,
    @Json(name = "personalizationConfig")
    override val personalizationConfig: io.swagger.client.model.PersonalizationConfig?,
    @Json(name = "target")
        val target: kotlin.String
) : MoreNavigationItem, Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(name)
            // Writes the constant name, such as LEAGUE_TABLES, to match the valueOf lookup on
            // read. Writing toString here would break that lookup.
            parcel.writeString(icon.name)
            // Writes a presence flag, 1 when personalizationConfig is set and 0 when it is null.
            // The reader checks this flag before deciding whether config data follows.
            parcel.writeInt(personalizationConfig?.run{1}?:0)
            personalizationConfig?.writeToParcel(parcel, 0)
            parcel.writeString(target)
        }

    class Creator : Parcelable.Creator<MoreNavigationWebLink> {
        /**
         * Each readString result is asserted with !!, so a parcel with a missing string throws
         * NullPointerException instead of producing an item with nulls.
         */
        override fun createFromParcel(parcel: Parcel) = MoreNavigationWebLink(
                parcel.readString()!!,
                parcel.readString()!!,
                MoreNavigationItem.IconEnum.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) {
                    creatorOf<PersonalizationConfig>().createFromParcel(parcel)
                } else {
                    null
                },
                parcel.readString()!!
            )

        override fun newArray(size: Int) = kotlin.arrayOfNulls<MoreNavigationWebLink>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MoreNavigationWebLink> = Creator()
    }

}
