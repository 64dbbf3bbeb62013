/*
 * Holds chat settings, parsed from JSON by Moshi and moved between Android components as a
 * Parcelable: room id templates, custom and standard command lists, and placeholder images.
 * writeToParcel and the Parcel constructor read and write one fixed sequence of values, so adding
 * or reordering a field means changing both.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class ChatConfiguration(
    @Json(name = "matchCentreChatRoomIdTemplate")
    val matchCentreChatRoomIdTemplate: String,

    @Json(name = "supportersClubChatRoomIdTemplate")
    val supportersClubChatRoomIdTemplate: String,

    @Json(name = "customCommands")
    val customCommands: List<ChatConfigurationCustomCommands>,

    @Json(name = "standardCommands")
    val standardCommands: List<String>,

    @Json(name = "placeholderImages")
    val placeholderImages: ChatConfigurationPlaceholderImages

) : Parcelable {

	/**
	 * Custom commands arrive as a count followed by that many nested records. For example, a count
	 * of 2 makes the loop read two ChatConfigurationCustomCommands before the string list.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		mutableListOf<ChatConfigurationCustomCommands>().apply { for (i in 0 until parcel.readInt()) { this += ChatConfigurationCustomCommands.CREATOR.createFromParcel(parcel) } },
			parcel.createStringArrayList(),
		ChatConfigurationPlaceholderImages.CREATOR.createFromParcel(parcel)) {
	}

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(matchCentreChatRoomIdTemplate)
		parcel.writeString(supportersClubChatRoomIdTemplate)
		// The size goes first so the reading constructor knows how many records follow.
		parcel.writeInt(customCommands.size)
		customCommands.iterator().forEach {
			it.writeToParcel(parcel, 0)
		}
		parcel.writeStringList(standardCommands)
		placeholderImages.writeToParcel(parcel, 0)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<ChatConfiguration> = object : Parcelable.Creator<ChatConfiguration> {

			override fun createFromParcel(parcel: Parcel): ChatConfiguration {
				return ChatConfiguration(parcel)
			}

			override fun newArray(size: Int): Array<ChatConfiguration?> {
				return arrayOfNulls(size)
			}
		}
	}
}
