/*
 * Holds one thread summary that Moshi decodes from JSON, and makes it Parcelable. writeToParcel
 * and createFromParcel walk the ten fields in the same order. The nullable Int and Boolean fields
 * carry a leading presence int, while the nullable string and string list rely on Parcel's own
 * null encoding.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OneSiteThread(
    @Json(name = "thread_id") val threadId: Int,
    @Json(name = "title") val title: String,
    @Json(name = "created_ts") val createdTs: Int,
    @Json(name = "last_post_user_name") val lastPostUserName: String?,
    @Json(name = "last_post_created_ts") val lastPostCreatedTs: Int?,
    @Json(name = "num_posts") val numPosts: Int,
    @Json(name = "num_views") val numViews: Int,
    @Json(name = "sticky") val sticky: Int,
    @Json(name = "attached_photos") val attachedPhotos: List<String>?,
    @Json(name = "locked") val locked: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(threadId)
        parcel.writeString(title)
        parcel.writeInt(createdTs)
        parcel.writeString(lastPostUserName)
        // Nullable values are written as a presence flag followed by the value
        lastPostCreatedTs?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeInt(numPosts)
        parcel.writeInt(numViews)
        parcel.writeInt(sticky)
        // writeStringList records a null list itself, so createStringArrayList returns null for it
        // without an extra flag.
        parcel.writeStringList(attachedPhotos)
        // locked takes two ints when present, flag 1 then 1 or 0 for true or false; null writes a
        // single 0, so false (1, 0) stays distinct from null (0).
        locked?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OneSiteThread> {
        /**
         * Reads must mirror the writes exactly, because a single skipped or extra int would shift
         * every later field.
         */
        override fun createFromParcel(parcel: Parcel): OneSiteThread {
            return OneSiteThread(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<OneSiteThread?> {
            return arrayOfNulls(size)
        }
    }
}
