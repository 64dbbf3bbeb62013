/*
 * Models a chat hub card for a supporters club room, mapped from JSON by Moshi and usable as a
 * ChatHubCard. writeToParcel flattens every field in a fixed sequence, with a 1/0 marker before
 * the optional personalization config, and CREATOR reads them back in that same sequence, so any
 * added field must sit at the same position on both sides.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class SupportersClubChatHubCard (
  @Json(name = "type") override val type: String,
  @Json(name = "id") override val id: String?,
  @Json(name = "personalizationConfig") override val personalizationConfig: PersonalizationConfig?,

  /** A unique identifier for the custom room */
  @Json(name = "customRoomId") override val customRoomId: String,

  /** Number of users currently in the room */
  @Json(name = "joinedUsersCount") override val joinedUsersCount: Int,

  /** Timestamp of the most recent message in the room */
  @Json(name = "mostRecentMessageTimestamp") override val mostRecentMessageTimestamp: Timestamp?,
  @Json(name = "image") override val image: Image?,
  @Json(name = "category") override val category: ChatHubCardCategory,

  /** Title to be displayed to the user */
  @Json(name = "title") val title: String,

  /** The unique identifer of the supporters club associated with the chat room */
  @Json(name = "supportersClubId") val supportersClubId: Int
) : ChatHubCard, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)

        if (personalizationConfig != null) {
            parcel.writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(customRoomId)
        parcel.writeInt(joinedUsersCount)
        // Parcel serializes the timestamp and accepts null, which readSerializable returns as
        // null, hence the nullable cast when reading.
        parcel.writeSerializable(mostRecentMessageTimestamp)
        // writeParcelable stores the image's class name, or a null marker, so readParcelable can
        // locate its creator through the given class loader.
        parcel.writeParcelable(image, flags)
        category.writeToParcel(parcel, 0)
        parcel.writeString(title)
        parcel.writeInt(supportersClubId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupportersClubChatHubCard> {
            // Only id is read without !!, since type, customRoomId and title are non-null
            // properties and are always written as strings.
            override fun createFromParcel(parcel: Parcel): SupportersClubChatHubCard
                = SupportersClubChatHubCard(
                  parcel.readString()!!,
                  parcel.readString(),

                  if (parcel.readInt() != 0) {
                      // A nonzero marker means a config was written; its fields follow before
                      // customRoomId.
                      creatorOf<PersonalizationConfig>().createFromParcel(parcel)
                  } else {
                      null
                  },

                  parcel.readString()!!,
                  parcel.readInt(),
                  parcel.readSerializable() as Timestamp?,
                  parcel.readParcelable<Image>(SupportersClubChatHubCard::class.java.classLoader),
                  ChatHubCardCategory.CREATOR.createFromParcel(parcel),
                  parcel.readString()!!,
                  parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<SupportersClubChatHubCard>(size)
        }
    }
}
