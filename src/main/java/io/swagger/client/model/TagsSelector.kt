/*
 * Models a tagsSelector component with a required tag list that Moshi decodes from JSON and
 * Android sends in Parcels, meeting BaseComponent through its type field.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TagsSelector (
    @Json(name = "type")
    override val type: String,
    @Json(name = "tags")
    val tags: List<Tag>
): BaseComponent, Parcelable {
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<TagsSelector> {
             override fun newArray(size: Int): Array<TagsSelector?> = arrayOfNulls(size)
             override fun createFromParcel(input: Parcel) = TagsSelector(
                 input.readString(),
                 Array(input.readInt()) { Tag.CREATOR.createFromParcel(input) }.asList()
             )
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(target: Parcel, flags: Int) {
          target.writeString(type)
          target.writeInt(tags.size)
          for (listItem in tags) {
               listItem.writeToParcel(target, 0)
          }
    }

    /**
     * Models the value of the type field in the JSON
     */
    enum class TypeEnum(val value: String) {
        /**
         * Moshi maps the JSON string tagsSelector to this constant, and toString gives that same
         * string back.
         */
        @Json(name = "tagsSelector") TAGSSELECTOR("tagsSelector");
        override fun toString(): String = value.toString()
    }
}
