/*
 * Links a Card to an integer position, decoded from JSON and passed through Parcels, with the
 * position written first and read first.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChatHubCardPlacement (

  @Json(name = "position")
  val position: Int,

  @Json(name = "card")
  val card: Card
) : Parcelable {
  /**
   * The card is read polymorphically: readParcelable uses the class name stored by writeParcelable
   * and this class's loader to rebuild the concrete Card.
   */
  constructor(parcel: Parcel) : this(
          parcel.readInt(),
          parcel.readParcelable<Card>(io.swagger.client.model.ChatHubCardPlacement::class.java.classLoader)
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(position)
    parcel.writeParcelable(card, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ChatHubCardPlacement> {
    override fun createFromParcel(parcel: Parcel): ChatHubCardPlacement {
      return ChatHubCardPlacement(parcel)
    }

    override fun newArray(size: Int): Array<ChatHubCardPlacement?> {
      return arrayOfNulls(size)
    }
  }

}
