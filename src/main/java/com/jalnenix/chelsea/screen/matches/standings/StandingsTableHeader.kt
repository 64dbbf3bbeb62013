/*
 * Marker item for the top of the standings list. It holds no data, so parceling writes nothing and
 * restoring simply wraps the source parcel.
 */
package com.jalnenix.chelsea.screen.matches.standings

import android.os.Parcel
import android.os.Parcelable

data class StandingsTableHeader(
  val parcel: Parcel? = null // default value gives a no-args constructor
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
  }

  /**
   * Holds no file descriptors, hence 0.
   */
  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<StandingsTableHeader> {
    override fun createFromParcel(parcel: Parcel): StandingsTableHeader = StandingsTableHeader(parcel)

    override fun newArray(size: Int): Array<StandingsTableHeader?> = arrayOfNulls(size)
  }
}
