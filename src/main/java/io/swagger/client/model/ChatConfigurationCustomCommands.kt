/*
 * Pairs a chat command with a message type string for Moshi JSON and Parcel transfer. In a Parcel
 * the command is stored by its enum constant name, not its JSON value.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class ChatConfigurationCustomCommands(
    @Json(name = "command")
    val command: ChatCommand,

    @Json(name = "messageType")
    val messageType: String

) : Parcelable {

	/**
	 * Reads the command, then the message type, in writeToParcel's order. valueOf throws if the
	 * name matches no ChatCommand constant.
	 */
	@Suppress("UNCHECKED_CAST")
	constructor(parcel: Parcel) : this(
		ChatCommand.valueOf(parcel.readString()),
		parcel.readString()
	) {
	}

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(command?.name)
		parcel.writeString(messageType)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ChatConfigurationCustomCommands> = object : Parcelable.Creator<ChatConfigurationCustomCommands> {
			override fun createFromParcel(parcel: Parcel): ChatConfigurationCustomCommands {
				return ChatConfigurationCustomCommands(parcel)
			}

			override fun newArray(size: Int): Array<ChatConfigurationCustomCommands?> {
				return arrayOfNulls(size)
			}
		}
	}
}
