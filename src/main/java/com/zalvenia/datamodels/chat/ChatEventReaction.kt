/*
 * Holds one reaction summary on a chat event (a type string, an optional count and the reacting
 * users) in a form that kotlinx serialization and Android parcels can both carry. writeToParcel
 * and CREATOR.createFromParcel must keep the same field order: type, then a presence int followed
 * by the count, then the user count, then each user through User's own parcel code.
 */
package com.zalvenia.datamodels.chat

import android.os.Parcel
import android.os.Parcelable
import com.zalvenia.datamodels.users.User
import kotlinx.serialization.Serializable

@Serializable
data class ChatEventReaction(
    val type : String? = null,
    val count : Long? = null,
    val users : List<User> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(type)
            // Presence flag for the nullable count
            if (count != null) {
                // The reader treats any nonzero int as present, so a null count comes back as null
                // and not as 0.
                writeInt(1)
                writeLong(count)
            } else writeInt(0)
            // The size goes before the users so the reader knows how many to read; an empty list
            // writes only 0.
            writeInt(users.size)
            users.forEach { user ->
                user.writeToParcel(parcel, 0)
            }
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatEventReaction> {
            override fun createFromParcel(source: Parcel): ChatEventReaction =
                with(source) {
                    ChatEventReaction(
                        readString(),
                        if (readInt() != 0) readLong() else null,
                        readInt().let { userCount ->
                            ArrayList<User>(userCount).apply{
                                repeat(userCount) {
                                    // Users are read back in the order they were written, which
                                    // relies on User's writer and CREATOR agreeing.
                                    add(User.CREATOR.createFromParcel(source))
                                }
                            }
                        }
                    )
                }

            override fun newArray(size: Int): Array<ChatEventReaction?> = arrayOfNulls(size)
        }
    }
}
