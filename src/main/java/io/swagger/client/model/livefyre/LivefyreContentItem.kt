/*
 * Carries one Livefyre content entry that Moshi decodes from JSON, and lets it be passed between
 * Android components as a Parcelable. writeToParcel writes three ints, the nullable collection id
 * and then the nested content, and Creator reads them back in the same order, so both must change
 * together.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LivefyreContentItem(
        @Json(name = "source")
        val source: Int,
        @Json(name = "type")
        val type: Int,
        @Json(name = "vis")
        val vis: Int,
        @Json(name = "collectionId")
        val collectionId: String?,
        @Json(name = "content")
        val content: LivefyreContent
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(source)
        writeInt(type)
        writeInt(vis)
        writeString(collectionId)
        // The nested content writes itself into this same parcel, with flags 0, right after the
        // collection id, and createFromParcel reads it back at that position through
        // LivefyreContent.CREATOR.
        content.writeToParcel(dest, 0)
    }

    class Creator : Parcelable.Creator<LivefyreContentItem> {
        override fun createFromParcel(source: Parcel): LivefyreContentItem = LivefyreContentItem(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                LivefyreContent.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<LivefyreContentItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivefyreContentItem> = Creator()
    }
}
