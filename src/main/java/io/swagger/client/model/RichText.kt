/*
 * Text block implementing BaseText with a type, optional text, content and optional style, mapped
 * from JSON by Moshi and made Parcelable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RichText(
        @Json(name = "type")
        override val type: String,

        @Json(name = "text")
        override val text: String?,

        @Json(name = "content")
        override val content: String,

        @Json(name = "style")
        override val style: BaseText.StyleEnum?

) : BaseText, Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    dest.writeString(text)
    dest.writeString(content)
    // A 1 or 0 flag marks whether a style name follows, so the reader knows whether to consume one
    // more string; for example, a null style writes only 0.
    dest.writeInt(if (style != null) 1 else 0)
    if (style != null) dest.writeString(style.name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RichText> = object : Parcelable.Creator<RichText> {
      override fun createFromParcel(source: Parcel): RichText {
        // valueOf throws if the string read back matches no StyleEnum constant name.
        return RichText(source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) BaseText.StyleEnum.valueOf(source.readString()) else null)
      }

      override fun newArray(size: Int): Array<RichText?> {
        return arrayOfNulls(size)
      }
    }
  }
}
