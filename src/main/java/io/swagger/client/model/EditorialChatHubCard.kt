/*
 * Maps an editorial chat hub card from JSON fields through Moshi and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back in exactly that order, because a Parcel stores no field
 * names. The companion CREATOR exposes that Creator to the framework. Each nullable nested value
 * has its own encoding: a presence int for the config, serialization for the timestamp and
 * writeParcelable for the image.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class EditorialChatHubCard(
    @Json(name = "type") override val type: String,
    @Json(name = "id") override val id: String?,
    @Json(name = "personalizationConfig") override val personalizationConfig: PersonalizationConfig?,
    @Json(name = "customRoomId") override val customRoomId: String,
    @Json(name = "joinedUsersCount") override val joinedUsersCount: Int,
    @Json(name = "mostRecentMessageTimestamp") override val mostRecentMessageTimestamp: Timestamp?,
    @Json(name = "image") override val image: Image?,
    @Json(name = "category") override val category: ChatHubCardCategory,
    @Json(name = "contentType") val contentType: String?,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "sharingUrl") val sharingUrl: String?,
    @Json(name = "sharingEnabled") val sharingEnabled: Boolean
) : ChatHubCard, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        parcel.writeString(this.id)
        // A 1 or 0 marker comes before the optional config so the reader knows whether a config
        // body follows; createFromParcel reads this int first and yields null on 0.
        if (this.personalizationConfig != null) {
            parcel.writeInt(1)
            this.personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.customRoomId)
        parcel.writeInt(this.joinedUsersCount)
        // The timestamp goes through Java serialization, so null round-trips as null and the
        // reader casts the result back to Timestamp?.
        parcel.writeSerializable(this.mostRecentMessageTimestamp)
        // writeParcelable also records the image's class, which is why the reader passes this
        // class's loader to resolve it.
        parcel.writeParcelable(this.image, flags)
        this.category.writeToParcel(parcel, 0)
        parcel.writeString(this.contentType)
        parcel.writeString(this.title)
        parcel.writeString(this.description)
        parcel.writeString(this.sharingUrl)
        // The Boolean is stored as an int; on reading, any nonzero value becomes true.
        parcel.writeInt(if (this.sharingEnabled) 1 else 0)
    }

    class Creator : Parcelable.Creator<EditorialChatHubCard> {
        override fun createFromParcel(parcel: Parcel): EditorialChatHubCard {
            // Arguments follow the write order in writeToParcel; moving or adding a field on only
            // one side shifts every later read.
            return EditorialChatHubCard(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readInt(),
                parcel.readSerializable() as Timestamp?,
                parcel.readParcelable<Image>(EditorialChatHubCard::class.java.classLoader),
                ChatHubCardCategory.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EditorialChatHubCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditorialChatHubCard> = Creator()
    }
}
