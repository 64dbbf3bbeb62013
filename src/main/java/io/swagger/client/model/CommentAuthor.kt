/*
 * Holds the author shown on a comment and round-trips it through an Android Parcel. Fields go out
 * and come back in declaration order: photo as a nullable string, and isSelf as a presence int
 * followed by its value.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class CommentAuthor (

  @Json(name="id")
  val id: String,

  @Json(name="name")
  val name: String,

  @Json(name="photo")
  val photo: String?,

  @Json(name="isSelf")
  val isSelf: Boolean?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(id)
      writeString(name)
      writeString(photo)
      isSelf?.let{
        writeInt(1)
        writeInt(if (it) 1 else 0)
      } ?: writeInt(0)
    }
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<CommentAuthor> {
    /**
     * Kotlin evaluates arguments left to right, so the reads follow the write order. If id or name
     * comes back null, !! throws.
     */
    override fun createFromParcel(source: Parcel): CommentAuthor =
      CommentAuthor(source.readString()!!, source.readString()!!, source.readString(),
        if (source.readInt() != 0) source.readInt() != 0 else null)

    override fun newArray(size: Int): Array<CommentAuthor?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<CommentAuthor> = CommentAuthor.Creator()
  }

}
