/*
 * Models a team listing tab that Moshi decodes from JSON and Android passes between components as
 * a Parcelable. writeToParcel writes a fixed sequence: type, the title constant's name, each
 * nullable Boolean as a presence flag plus a 0/1 value, then the component count followed by each
 * PersonCard. createFromParcel reads the same sequence in the same order, so any change to one
 * side must be matched on the other.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * TeamTab
 *
 * @param type
 * @param title
 * @param sortByRole
 * @param isDefault
 * @param components
*/
data class TeamTab (
    @Json(name = "type")
    override val type: String,
    @Json(name = "title")
    val title: TitleEnum,
    @Json(name = "sortByRole")
    val sortByRole: Boolean?,
    @Json(name = "isDefault")
    val isDefault: Boolean?,
    @Json(name = "components")
    val components: List<PersonCard>
): BaseComponent, Parcelable {
    /**
     * 
     * Values: players,development-squad,u19s,u18s,management
     */

    enum class TitleEnum(val value: kotlin.String) {

        @Json(name = "players")
        PLAYERS("players"),

        @Json(name = "development-squad")
        DEVELOPMENT_SQUAD("development-squad"),

        @Json(name = "u19s")
        U19S("u19s"),

        @Json(name = "u18s")
        U18S("u18s"),

        @Json(name = "management")
        MANAGEMENT("management");

        /**
         * Returns the wire value, so DEVELOPMENT_SQUAD prints as "development-squad".
         */
        override fun toString(): kotlin.String = value.toString()
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(type)
        // The constant name, such as U19S, is stored rather than the wire value because the
        // creator rebuilds the title with valueOf, which matches names.
        parcel.writeString(title.name)
// A null writes only a 0 flag; true writes 1 then 1, and false writes 1 then 0.
sortByRole?.let {
        parcel.writeInt(1)
        parcel.writeInt(if(it) 1 else 0)
} ?: run {
        parcel.writeInt(0)
}
isDefault?.let {
        parcel.writeInt(1)
        parcel.writeInt(if(it) 1 else 0)
} ?: run {
        parcel.writeInt(0)
}
        // list size first, read back by the creator
        parcel.writeInt(components.size)
        for(item in components) {
            parcel.writeParcelable(item, p1)
        }
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<TeamTab> {
            override fun newArray(size: Int): Array<TeamTab?> = arrayOfNulls(size)

            // The count read first sets the list size, and each element is then read with this
            // class's loader.
            override fun createFromParcel(parcel: Parcel): TeamTab = TeamTab(
                parcel.readString()!!,
                TitleEnum.valueOf(parcel.readString()!!),
if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt().let { list ->
                    MutableList<PersonCard>(list) {
                        i ->
                        parcel.readParcelable(TeamTab::class.java.classLoader)
                    }
                }
            )
        }
    }
}
