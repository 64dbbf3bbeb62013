/*
 * Holds a list of content items and a map of authors keyed by string, read from JSON by Moshi and
 * copied through an Android Parcel. Each collection is written as a count followed by its entries.
 * The private constructor reads them back in that same order, content before authors, so both
 * sides must change together.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * HeadDocument
 */


data class HeadDocument (
  @Json(name = "content")
  val content: List<LivefyreContentItem>,
  @Json(name = "authors")
  val authors: Map<String, LivefyreAuthor>
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag:Int) {
        out.writeInt(content.size)
        content.forEach {
            it.writeToParcel(out, 0)
        }
        out.writeInt(authors.size)
        authors.forEach {
            // Each entry is written as its key and then the author body, which is the order the
            // constructor's loop expects.
            out.writeString(it.key)
            it.value.writeToParcel(out, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeadDocument> = object: Parcelable.Creator<HeadDocument> {
            override fun createFromParcel(parcel: Parcel) = HeadDocument(parcel)

            override fun newArray(size: Int) = arrayOfNulls<HeadDocument?>(size)
        }
    }


    private constructor(parcel: Parcel): this(
            content = mutableListOf<LivefyreContentItem>().also { list ->
                for (i in 0 until parcel.readInt()) {
                    list.add(LivefyreContentItem.CREATOR.createFromParcel(parcel))
                }
            },
            authors = mutableMapOf<String, LivefyreAuthor>().also {
                // The range end is evaluated once before looping, so the count is consumed first.
                // For example, a count of 2 then reads key, author, key, author.
                for (i in 0 until parcel.readInt()) {
                    it[parcel.readString()] = LivefyreAuthor.CREATOR.createFromParcel(parcel)
                }
            }
    )
}
