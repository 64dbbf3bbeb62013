/*
 * Represents a table component with an optional title and caption, a grid of cells stored row by
 * row, optional links and a header-row flag. The parcel layout has three strings, then a row
 * count, then for each row a cell count and its cells. After that come a presence flag and, if
 * links exist, their count and the links, and finally the header flag as an int. Cells and links
 * are written inline through their own writeToParcel and read back through their CREATOR, with no
 * class names stored. Their formats therefore become part of this one, and the read order must
 * match the write order exactly.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Table (

    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "title")
    val title: kotlin.String?,

    @Json(name = "caption")
    val caption: kotlin.String?,

    @Json(name = "tableData")
    val tableData: kotlin.collections.List<kotlin.collections.List<TableCell>>,

    @Json(name = "links")
    val links: kotlin.collections.List<Link>?,

    @Json(name = "hasHeaderRow")
    val hasHeaderRow: kotlin.Boolean
) : BaseComponent, Parcelable {

    /**
    * 
    * Values: TABLE
    */
    enum class TypeEnum(val value: kotlin.String) {

        @Json(name = "table")
        TABLE("table");

        /**
        * Returns the API value instead of the enum constant name.
        */
        override fun toString(): kotlin.String =
            value
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        parcel.writeString(this.title)
        parcel.writeString(this.caption)
        // Take 2 rows of 3 cells: this writes 2, then 3 and three cells, then 3 and three cells.
        parcel.writeInt(this.tableData.size)
        for (row in this.tableData) {
            parcel.writeInt(row.size)
            for (cell in row) {
                // The cell is written inline with flags 0. TableCell.CREATOR must read it back at
                // this same position.
                cell.writeToParcel(parcel, 0)
            }
        }
        // presence flag followed by the list
        val links = this.links
        // A null list writes only 0, while an empty list writes 1 and then 0. This keeps null and
        // empty distinct across a round trip.
        if (links != null) {
            parcel.writeInt(1)
            parcel.writeInt(links.size)
            for (link in links) {
                link.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The boolean is stored as 1 or 0. The reader treats any nonzero int as true.
        parcel.writeInt(if (this.hasHeaderRow) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Table> = object : Parcelable.Creator<Table> {
            override fun createFromParcel(parcel: Parcel): Table {
                val type = parcel.readString()
                val title = parcel.readString()
                val caption = parcel.readString()
                // The grid is rebuilt with the same nesting it was written in, an outer row count
                // and then a cell count per row.
                val rowCount = parcel.readInt()
                val tableData = ArrayList<List<TableCell>>(rowCount)
                repeat(rowCount) {
                    val cellCount = parcel.readInt()
                    val row = ArrayList<TableCell>(cellCount)
                    repeat(cellCount) {
                        row.add(TableCell.CREATOR.createFromParcel(parcel))
                    }
                    tableData.add(row)
                }
                // links stays null unless the presence flag is nonzero. The list is built only
                // when a count follows.
                val links: ArrayList<Link>?
                if (parcel.readInt() != 0) {
                    val linkCount = parcel.readInt()
                    links = ArrayList(linkCount)
                    repeat(linkCount) {
                        links.add(Link.CREATOR.createFromParcel(parcel))
                    }
                } else {
                    links = null
                }
                val hasHeaderRow = parcel.readInt() != 0
                return Table(
                    type = type,
                    title = title,
                    caption = caption,
                    tableData = tableData,
                    links = links,
                    hasHeaderRow = hasHeaderRow
                )
            }

            override fun newArray(size: Int): Array<Table?> =
                arrayOfNulls(size)
        }
    }
}
