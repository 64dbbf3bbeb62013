/*
 * Holds one content item with its body, author and parent ids, timestamps, attachments and
 * annotations, filled from JSON by Moshi and passed through a Parcel. writeToParcel and
 * createFromParcel must walk the fields in the same order. Each nullable Int, the attachment list
 * and the annotations carry a leading presence int so that null survives the round trip.
 * Annotations are written inline through their own writeToParcel and read back through their
 * CREATOR, so their layout becomes part of this one.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LivefyreContent(
  @Json(name = "bodyHtml") val bodyHtml: String?,
  @Json(name = "authorId") val authorId: String?,
  @Json(name = "parentId") val parentId: String?,
  @Json(name = "updatedAt") val updatedAt: Int?,
  @Json(name = "createdAt") val createdAt: Int?,
  @Json(name = "id") val id: String?,
  @Json(name = "attachments") val attachments: List<OEmbedAttachment>?,
  @Json(name = "annotations") val annotations: LivefyreContentAnnotations?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(bodyHtml)
    parcel.writeString(authorId)
    parcel.writeString(parentId)
    if (updatedAt != null) {
      parcel.writeInt(1)
      parcel.writeInt(updatedAt)
    } else {
      parcel.writeInt(0)
    }
    if (createdAt != null) {
      parcel.writeInt(1)
      parcel.writeInt(createdAt)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(id)
    // presence flag, element count, then the elements
    if (attachments != null) {
      parcel.writeInt(1)
      parcel.writeInt(attachments.size)
      attachments.forEach {
        parcel.writeParcelable(it, flags)
      }
    } else {
      parcel.writeInt(0)
    }
    if (annotations != null) {
      parcel.writeInt(1)
      annotations.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LivefyreContent> = object : Parcelable.Creator<LivefyreContent> {
      override fun createFromParcel(`in`: Parcel): LivefyreContent {
        return LivefyreContent(
          bodyHtml = `in`.readString(),
          authorId = `in`.readString(),
          parentId = `in`.readString(),
          updatedAt = if (`in`.readInt() != 0) `in`.readInt() else null,
          createdAt = if (`in`.readInt() != 0) `in`.readInt() else null,
          id = `in`.readString(),
          attachments = if (`in`.readInt() != 0) {
            var length: Int = `in`.readInt()
            val oEmbedAttachments = ArrayList<OEmbedAttachment>(length)
            // Counts length down to zero and reads one parcelable per step. The class loader lets
            // readParcelable load the attachment class.
            while (length != 0) {
              oEmbedAttachments.add(`in`.readParcelable<OEmbedAttachment>(LivefyreContent::class.java.classLoader))
              length -= 1
            }
            oEmbedAttachments
          } else {
            null
          },
          annotations = if (`in`.readInt() != 0) LivefyreContentAnnotations.CREATOR.createFromParcel(`in`) else null
        )
      }

      override fun newArray(size: Int): Array<LivefyreContent?> {
        return arrayOfNulls(size)
      }

    }
  }

}
