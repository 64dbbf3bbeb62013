/*
 * Holds a tag that Moshi reads from JSON and that Android passes between components as a Parcel,
 * with its three strings always written and read in one fixed order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Tag (
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "namespace")
    val namespace: String
): Parcelable {
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Tag> {
             override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
             // Reads id, title and namespace in the order writeToParcel wrote them, so swapping
             // either order would mix up the fields.
             override fun createFromParcel(input: Parcel) = Tag(
                 input.readString(),
                 input.readString(),
                 input.readString()
             )
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(target: Parcel, flags: Int) {
          target.writeString(id)
          target.writeString(title)
          target.writeString(namespace)
    }
}
