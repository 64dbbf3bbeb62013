/*
 * Holds a named filter with an optional tag list that Moshi reads from JSON and Android carries in
 * Parcels, with each tag written inline by Tag's own parcel methods.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TagFilter (
    @Json(name = "name")
    val name: String,
    @Json(name = "tags")
    val tags: List<Tag>?
): Parcelable {
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<TagFilter> {
             override fun newArray(size: Int): Array<TagFilter?> = arrayOfNulls(size)
             override fun createFromParcel(input: Parcel) = TagFilter(
                 input.readString(),
                 if (input.readInt() != 0) Array(input.readInt()) { Tag.CREATOR.createFromParcel(input) }.asList() else null
             )
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(target: Parcel, flags: Int) {
          target.writeString(name)
          // The 1 or 0 marker keeps a null list apart from an empty one, which writes 1 then 0.
          if (tags != null) {
               target.writeInt(1)
               target.writeInt(tags.size)
               for (listItem in tags) {
                    listItem.writeToParcel(target, 0)
               }
          } else {
               target.writeInt(0)
          }
    }
}
