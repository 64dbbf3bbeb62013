/*
 * Lets one page of a club news feed (its pagination plus a list of news items) be mapped from JSON
 * by Moshi field names and passed between Android components as a Parcelable. writeToParcel emits
 * the pagination, then an item count, then each item in turn. Creator.createFromParcel reads the
 * same sequence back, so the two must change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class ClubsNewsFeed (

  @Json(name="pagination")
  val pagination: Pagination,

  @Json(name="newsFeed")
  val newsFeed: List<SupportersClubNewsItem>
): Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    pagination.writeToParcel(this, 0)
    writeInt(newsFeed.size)
    newsFeed.forEach { item -> item.writeToParcel(this, 0) }
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<ClubsNewsFeed> {
    override fun createFromParcel(source: Parcel): ClubsNewsFeed {
      val pagination = creatorOf<Pagination>().createFromParcel(source) as Pagination
      var count = source.readInt()
      val newsFeed = ArrayList<SupportersClubNewsItem>(count)
      // Reads exactly count items. For example, a count of 3 runs the loop three times, and a
      // count of 0 leaves the list empty.
      while (count != 0) {
        newsFeed.add(SupportersClubNewsItem.CREATOR.createFromParcel(source) as SupportersClubNewsItem)
        count--
      }
      return ClubsNewsFeed(pagination, newsFeed)
    }

    override fun newArray(size: Int): Array<ClubsNewsFeed?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ClubsNewsFeed> = ClubsNewsFeed.Creator()
  }

}
