/*
 * Holds one table cell: its text and an optional highlighting level, which Moshi maps from the
 * JSON values primary or secondary. In the parcel it is written as the text, then a presence flag,
 * then the enum constant name if there is one.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TableCell (

    @Json(name = "text")
    val text: kotlin.String,

    @Json(name = "highlighting")
    val highlighting: TableCell.HighlightingEnum?
): Parcelable {

    /**
    * 
    * Values: PRIMARY,SECONDARY
    */
    enum class HighlightingEnum(val value: kotlin.String) {

        /**
         * Moshi maps the JSON string primary to PRIMARY. toString returns that API string again.
         */
        @Json(name = "primary")
        PRIMARY("primary"),
        @Json(name = "secondary")
        SECONDARY("secondary");

        /**
        * Returns the API value instead of the enum constant name.
        */
        override fun toString(): kotlin.String =
            value
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.text)
        // presence flag followed by the enum constant name
        val highlighting = this.highlighting
        if (highlighting != null) {
            parcel.writeInt(1)
            // The constant name, such as PRIMARY, is written rather than the value primary. This
            // is because the reader looks it up with valueOf, which matches constant names and
            // throws for any unknown name.
            parcel.writeString(highlighting.name)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TableCell> = object : Parcelable.Creator<TableCell> {
            // The text is read first and then the presence flag, and the enum name is read only
            // when that flag is nonzero.
            override fun createFromParcel(parcel: Parcel): TableCell =
                TableCell(
                    text = parcel.readString(),
                    highlighting = if (parcel.readInt() != 0) HighlightingEnum.valueOf(parcel.readString()) else null
                )

            override fun newArray(size: Int): Array<TableCell?> =
                arrayOfNulls(size)
        }
    }
}
