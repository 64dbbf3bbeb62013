/*
 * Holds one author record that Moshi fills from the named JSON keys and that Android can pass
 * between components through a Parcel. writeToParcel writes the five strings and then the type,
 * and CREATOR reads them back in the same order. Any field added or moved must change both sides
 * together.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LivefyreAuthor(
  @Json(name = "displayName") val displayName: String?,
  @Json(name = "profileUrl") val profileUrl: String?,
  @Json(name = "avatar") val avatar: String?,
  @Json(name = "id") val id: String?,
  @Json(name = "handle") val handle: String?,
  @Json(name = "type") val type: Int?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(displayName)
    parcel.writeString(profileUrl)
    parcel.writeString(avatar)
    parcel.writeString(id)
    parcel.writeString(handle)
    // presence flag, then the value
    if (type != null) {
      parcel.writeInt(1)
      parcel.writeInt(type)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LivefyreAuthor> = object : Parcelable.Creator<LivefyreAuthor> {
      override fun createFromParcel(`in`: Parcel): LivefyreAuthor {
        return LivefyreAuthor(
          displayName = `in`.readString(),
          profileUrl = `in`.readString(),
          avatar = `in`.readString(),
          id = `in`.readString(),
          handle = `in`.readString(),
          type = if (`in`.readInt() != 0) `in`.readInt() else null
        )
      }

      override fun newArray(size: Int): Array<LivefyreAuthor?> {
        return arrayOfNulls(size)
      }

    }
  }

}
