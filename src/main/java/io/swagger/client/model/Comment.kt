/*
 * Models one comment, possibly with nested replies, that Moshi maps from JSON and Android Parcels
 * carry between components. writeToParcel and Creator.createFromParcel must walk the fields in the
 * same order. Nullable lists and Booleans use a leading 1/0 presence int, so null survives the
 * round trip. Replies recurse through the same Creator, so a comment tree is written depth-first,
 * with each reply fully written before its next sibling. Status travels as the enum constant name,
 * not its JSON value.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import java.sql.Timestamp

data class Comment (

  @Json(name="id")
  val id: String,

  @Json(name="contentId")
  val contentId: String,

  @Json(name="timestamp")
  val timestamp: java.sql.Timestamp,

  @Json(name="status")
  val status: Comment.StatusEnum,

  @Json(name="replies")
  val replies: List<Comment>?,

  @Json(name="parentId")
  val parentId: String?,

  @Json(name="author")
  val author: CommentAuthor,

  @Json(name="text")
  val text: String,

  @Json(name="likesCount")
  val likesCount: Int,

  @Json(name="isLiked")
  val isLiked: Boolean?,

  @Json(name="isReported")
  val isReported: Boolean?,

  @Json(name="isShadowBanned")
  val isShadowBanned: Boolean?

): Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int): Unit
    = with(dest) {
    writeString(id)
    writeString(contentId)
    // Timestamp is Serializable, so it goes through Java serialization here and is cast back on
    // read.
    writeSerializable(timestamp)
    // name yields PUBLISHED rather than published, which matches valueOf on the read side.
    writeString(status.name)
    // presence flag, then size and items
    replies?.let {
      writeInt(1)
      writeInt(it.size)
      it.forEach { reply -> reply.writeToParcel(this, 0) }
    } ?: writeInt(0)
    writeString(parentId)
    author.writeToParcel(this, 0)
    writeString(text)
    writeInt(likesCount)
    // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0, so the
    // reader consumes one or two ints.
    isLiked?.let {
      writeInt(1)
      writeInt(if (it) 1 else 0)
    } ?: writeInt(0)
    isReported?.let {
      writeInt(1)
      writeInt(if (it) 1 else 0)
    } ?: writeInt(0)
    isShadowBanned?.let{
      writeInt(1)
      writeInt(if (it) 1 else 0)
    } ?: writeInt(0)
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<Comment> {
    override fun createFromParcel(source: Parcel): Comment {
      val id = source.readString()!!
      val contentId = source.readString()!!
      val timestamp = source.readSerializable() as Timestamp
      // valueOf throws IllegalArgumentException if the string is not a constant name.
      val status = StatusEnum.valueOf(source.readString()!!)
      val replies: ArrayList<Comment>?
      if (source.readInt() != 0) {
        var count = source.readInt()
        replies = ArrayList(count)
        while (count != 0) {
          replies.add(CREATOR.createFromParcel(source))
          count--
        }
      } else {
        replies = null
      }
      val parentId = source.readString()
      val author = CommentAuthor.CREATOR.createFromParcel(source) as CommentAuthor
      val text = source.readString()!!
      val likesCount = source.readInt()
      val isLiked = if (source.readInt() != 0) source.readInt() != 0 else null
      val isReported = if (source.readInt() != 0) source.readInt() != 0 else null
      val isShadowBanned = if (source.readInt() != 0) source.readInt() != 0 else null
      return Comment(id, contentId, timestamp, status, replies, parentId, author, text, likesCount,
        isLiked, isReported, isShadowBanned)
    }

    override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Comment> = Comment.Creator()
  }

  /**
  * Status
  * Values: PUBLISHED,DELETED
  */

  enum class StatusEnum (val value: kotlin.String){

    @Json(name = "published")
    PUBLISHED("published"),

    @Json(name = "deleted")
    DELETED("deleted");

    /**
     * Returns the lowercase JSON value, which differs from the name used for parceling.
     */
    override fun toString(): String = value
  }

}
