/*
 * A component that carries a type string and a StandingTable, parcelled by writing the type first
 * and then letting the table write itself into the same parcel.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * League table component
 */
data class LeagueTable(

    @Json(name = "type")
    override val type: String,

    @Json(name = "tableData")
    val tableData: StandingTable
) : BaseComponent, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // The table data follows the type directly with no length or marker, so the reader must
        // take the type string before rebuilding the table from the same parcel.
        tableData.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeagueTable> {
        override fun createFromParcel(parcel: Parcel): LeagueTable {
            return LeagueTable(
                    parcel.readString(),
                    creatorOf<StandingTable>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<LeagueTable?> {
            return arrayOfNulls(size)
        }
    }
}
