/*
 * Carries a page's analytics labels, mapped from JSON by Moshi and made Parcelable. contentType is
 * required, while category, subcategory and sponsor may be null. The fields are written in
 * declaration order, so the object can be rebuilt without keys.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PageAnalytics (
  @Json(name="contentType")
  val contentType: String,
  @Json(name="contentCategory")
  val contentCategory: String?,
  @Json(name="contentSubCategory")
  val contentSubCategory: String?,
  @Json(name="sponsor")
  val sponsor: String?
): Parcelable  {
  /**
   * Returning 0 states that the parcel holds no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(contentType)
    parcel.writeString(contentCategory)
    parcel.writeString(contentSubCategory)
    parcel.writeString(sponsor)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PageAnalytics> = Creator()
  }

  class Creator: Parcelable.Creator<PageAnalytics> {
    override fun createFromParcel(`in`: Parcel): PageAnalytics {
      // Each readString takes the next value in the parcel, so these four arguments pair up with
      // the four writes in writeToParcel.
      return PageAnalytics(`in`.readString(),`in`.readString(),`in`.readString(),`in`.readString())
    }

    override fun newArray(i: Int): Array<PageAnalytics?> {
      return arrayOfNulls(i)
    }
  }
}
