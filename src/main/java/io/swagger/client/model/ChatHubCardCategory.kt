/*
 * Pairs a chat type with a title, decoded from JSON and passed through Parcels.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChatHubCardCategory (

  @Json(name = "chatType")
  val chatType: ChatHubCardCategory.ChatTypeEnum,

  @Json(name = "title")
  val title: String
) : Parcelable {
  /**
   * The chat type is restored from the enum constant name that writeToParcel stored, not from its
   * JSON value, so valueOf throws if no constant has that name.
   */
  constructor(parcel: Parcel) : this(
          ChatHubCardCategory.ChatTypeEnum.valueOf(parcel.readString()),
          parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(chatType.name)
    parcel.writeString(title)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ChatHubCardCategory> {
    override fun createFromParcel(parcel: Parcel): ChatHubCardCategory {
      return ChatHubCardCategory(parcel)
    }

    override fun newArray(size: Int): Array<ChatHubCardCategory?> {
      return arrayOfNulls(size)
    }
  }

  enum class ChatTypeEnum(val value: String) {

    @Json(name = "hot-topic") HOT_TOPIC("hot-topic"),
    @Json(name = "fan-chat") FAN_CHAT("fan-chat"),
    @Json(name = "fans-nearby") FANS_NEARBY("fans-nearby"),
    @Json(name = "questions-answers") QUESTIONS_ANSWERS("questions-answers"),
    @Json(name = "supporters-club-chat") SUPPORTERS_CLUB_CHAT("supporters-club-chat"),
    @Json(name = "match-chat") MATCH_CHAT("match-chat");

    override fun toString(): String {
      return value.toString()
    }
  }

}
