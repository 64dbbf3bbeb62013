/*
 * A typed component holding four optional lists (cards, card placements, ad configs, promos),
 * decoded from JSON and passed through Parcels. writeToParcel encodes each list as a presence
 * flag, then a size, then its elements, and the Parcel constructor reads the same fields in the
 * same order. A null list therefore stays null rather than becoming empty. Cards are written with
 * writeParcelable, while the other elements write themselves directly and are read back through
 * their CREATOR.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.ArrayList

data class ChatHub (

  @Json(name = "type")
  override val type: String,

  @Json(name = "cards")
  val cards: List<Card>?,

  @Json(name = "cardPlacements")
  val cardPlacements: List<ChatHubCardPlacement>?,

  @Json(name = "adsConfigs")
  val adsConfigs: List<AdsConfig>?,

  @Json(name = "promos")
  val promos: List<ChatHubPromo>?
) : BaseComponent, Parcelable {
  /**
   * Each list is read as an int flag, where 0 means null, otherwise a count followed by that many
   * elements; for example, flag 1, count 2 and two placements give a two-element list.
   */
  constructor(parcel: Parcel) : this(
          parcel.readString(),
          if (parcel.readInt() != 0) {
            ArrayList<Card>().also {
              val arraySize = parcel.readInt()
              for (i in 0 until arraySize) {
                // readParcelable finds the concrete class from the name that writeParcelable
                // stored, using this class's loader.
                it.add(parcel.readParcelable<Card>(ChatHub::class.java.classLoader))
              }
            }
          } else null,
          if (parcel.readInt() != 0) {
            ArrayList<ChatHubCardPlacement>().also {
              val arraySize = parcel.readInt()
              for (i in 0 until arraySize) {
                it.add(ChatHubCardPlacement.CREATOR.createFromParcel(parcel))
              }
            }
          } else null,
          if (parcel.readInt() != 0) {
            ArrayList<AdsConfig>().also {
              val arraySize = parcel.readInt()
              for (i in 0 until arraySize) {
                it.add(AdsConfig.CREATOR.createFromParcel(parcel))
              }
            }
          } else null,
          if (parcel.readInt() != 0) {
            ArrayList<ChatHubPromo>().also {
              val arraySize = parcel.readInt()
              for (i in 0 until arraySize) {
                it.add(ChatHubPromo.CREATOR.createFromParcel(parcel))
              }
            }
          } else null
  )

  /**
   * An empty list writes flag 1 and size 0 and reads back as empty, which keeps it distinct from a
   * null list.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type)
    if (cards != null) {
      parcel.writeInt(1)
      val arraySize = cards.size
      parcel.writeInt(arraySize)
      cards.let {
        for (i in 0 until arraySize) {
          parcel.writeParcelable(it[i], flags)
        }
      }
    } else {
      parcel.writeInt(0)
    }
    if (cardPlacements != null) {
      parcel.writeInt(1)
      val arraySize = cardPlacements.size
      parcel.writeInt(arraySize)
      cardPlacements.let {
        for (i in 0 until arraySize) {
          // Placements are written without a class name, which matches the direct CREATOR call
          // used to read them.
          it[i].writeToParcel(parcel, 0)
        }
      }
    } else {
      parcel.writeInt(0)
    }
    if (adsConfigs != null) {
      parcel.writeInt(1)
      val arraySize = adsConfigs.size
      parcel.writeInt(arraySize)
      adsConfigs.let {
        for (i in 0 until arraySize) {
          it[i].writeToParcel(parcel, 0)
        }
      }
    } else {
      parcel.writeInt(0)
    }
    if (promos != null) {
      parcel.writeInt(1)
      val size = promos.size
      parcel.writeInt(size)
      promos.let {
        for (i in 0 until size) {
          it[i].writeToParcel(parcel, 0)
        }
      }
    } else {
      parcel.writeInt(0)
    }

  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ChatHub> {
    override fun createFromParcel(parcel: Parcel): ChatHub {
      return ChatHub(parcel)
    }

    override fun newArray(size: Int): Array<ChatHub?> {
      return arrayOfNulls(size)
    }
  }
}
