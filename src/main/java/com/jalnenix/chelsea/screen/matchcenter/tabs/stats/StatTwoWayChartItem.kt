/*
 * Immutable row data for the two-way statistic chart that can travel through a Parcel.
 * writeToParcel and the Parcel constructor form a matched pair, and CREATOR rebuilds items through
 * that constructor.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import android.os.Parcel
import android.os.Parcelable

data class StatTwoWayChartItem(
    val title: String,
    val left: Int,
    val right: Int,
    val usePercent: Boolean,
    val homeIsChelsea: Boolean
) : Parcelable {
    /**
     * The read order must match `writeToParcel`: title, left, right, then `usePercent` and
     * `homeIsChelsea` as bytes, where any non-zero byte means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(), parcel.readByte() != 0.toByte(), parcel.readByte() != 0.toByte()
    )

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeInt(left)
        writeInt(right)
        writeByte(if (usePercent) 1 else 0)
        writeByte(if (homeIsChelsea) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * It must be named CREATOR for the Parcelable mechanism. newArray returns an array of nulls of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<StatTwoWayChartItem> {
        override fun createFromParcel(parcel: Parcel) = StatTwoWayChartItem(parcel)

        override fun newArray(size: Int): Array<StatTwoWayChartItem?> = arrayOfNulls(size)
    }

}
