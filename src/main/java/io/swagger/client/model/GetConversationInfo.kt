/*
 * Holds a single conversation decoded from the JSON key conversation. Both writing and reading are
 * handed to CommentConversation, so its Parcel layout is exactly that of the conversation alone.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetConversationInfo (
    @Json(name = "conversation") val conversation: CommentConversation
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        conversation.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetConversationInfo> {
        override fun createFromParcel(parcel: Parcel): GetConversationInfo {
            return GetConversationInfo(
                CommentConversation.CREATOR.createFromParcel(parcel) as CommentConversation)
        }

        override fun newArray(size: Int): Array<GetConversationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
