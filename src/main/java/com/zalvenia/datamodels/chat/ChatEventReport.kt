/*
 * Carries a report on a chat event, made of a user id and a reason, in a form that kotlinx
 * serialization and Android parcels can both carry.
 */
package com.zalvenia.datamodels.chat

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ChatEventReport(
    val userid : String? = null,
    val reason : String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            // Either string may be null; the creator reads them back in this same order, userid
            // and then reason, so swapping these lines would swap the fields.
            writeString(userid)
            writeString(reason)
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatEventReport> {
            override fun createFromParcel(source: Parcel): ChatEventReport =
                with(source) {
                    ChatEventReport(
                        readString(),
                        readString()
                    )
                }

            override fun newArray(size: Int): Array<ChatEventReport?> = arrayOfNulls(size)
        }
    }
}
