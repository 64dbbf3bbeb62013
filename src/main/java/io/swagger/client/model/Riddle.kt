/*
 * Component implementing BaseComponent that refers to a riddle by its integer riddleId alongside
 * its type string. It is mapped from JSON by Moshi and passed as a Parcelable that writes type and
 * then riddleId.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Riddle(
        @Json(name = "type")
        override val type: String,

        @Json(name = "riddleId")
        val riddleId: Int

) : BaseComponent, Parcelable {
  /**
   * Enum for type
   */
  enum class TypeEnum(val value: String) {
    @Json(name = "riddle")
    RIDDLE("riddle");

    /**
     * Returns the JSON value, so RIDDLE prints as riddle rather than as its constant name.
     */
    override fun toString(): String {
      return value.toString()
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    dest.writeInt(riddleId)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Riddle> = object : Parcelable.Creator<Riddle> {
      override fun createFromParcel(source: Parcel): Riddle {
        return Riddle(source.readString(),
            source.readInt())
      }

      override fun newArray(size: Int): Array<Riddle?> {
        return arrayOfNulls(size)
      }
    }
  }
}
