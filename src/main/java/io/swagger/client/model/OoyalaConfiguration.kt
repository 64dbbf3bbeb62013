/*
 * Holds three string settings that Moshi maps from the JSON keys pcode, playerDomain and
 * audioStreamCode, and makes them Parcelable. writeToParcel writes the fields in constructor
 * order, and Creator reads them back in that same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OoyalaConfiguration (
  @Json(name="pcode")
  val pcode: String,
  @Json(name="playerDomain")
  val playerDomain: String,
  @Json(name="audioStreamCode")
  val audioStreamCode: String
): Parcelable  {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(pcode)
    parcel.writeString(playerDomain)
    parcel.writeString(audioStreamCode)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<OoyalaConfiguration> = Creator()
  }

  class Creator: Parcelable.Creator<OoyalaConfiguration> {
    override fun createFromParcel(`in`: Parcel): OoyalaConfiguration {
      return OoyalaConfiguration(`in`.readString(),`in`.readString(),`in`.readString())
    }

    override fun newArray(i: Int): Array<OoyalaConfiguration?> {
      return arrayOfNulls(i)
    }
  }
}
