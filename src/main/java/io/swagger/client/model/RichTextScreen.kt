/*
 * Screen with an optional image, title and RichText body, mapped from JSON by Moshi and made
 * Parcelable. The image goes through writeParcelable, while the body is written inline after a 1
 * or 0 presence flag and rebuilt with RichText.CREATOR, so its fields follow the title directly in
 * the parcel.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RichTextScreen(
        @Json(name = "image")
        val image: Image?,

        @Json(name = "title")
        val title: String?,

        @Json(name = "body")
        val body: RichText?

) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(image, flags)
    dest.writeString(title)
    dest.writeInt(if (body != null) 1 else 0)
    // Nothing follows the 0 flag when body is null; the reader checks the same flag before calling
    // RichText.CREATOR.
    body?.writeToParcel(dest, 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RichTextScreen> = object : Parcelable.Creator<RichTextScreen> {
      override fun createFromParcel(source: Parcel): RichTextScreen {
        return RichTextScreen(source.readParcelable<Image>(RichTextScreen::class.java.classLoader),
            source.readString(),
            if (source.readInt() != 0) RichText.CREATOR.createFromParcel(source) else null)
      }

      override fun newArray(size: Int): Array<RichTextScreen?> {
        return arrayOfNulls(size)
      }
    }
  }
}
