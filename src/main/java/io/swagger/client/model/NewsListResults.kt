/*
 * Result payload of a news list: feed cards, tag filters, year filters and a content type, all
 * non-null. NewsList writes it inline into its own parcel and reads it back in NewsList's CREATOR,
 * so it carries no presence flag of its own. Each list is written as its size followed by each
 * element's record, then the content type string. The CREATOR reads the same sequence back.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class NewsListResults (
    @Json(name = "newsFeed")
    val newsFeed: List<NewsCard>,
    @Json(name = "tagFilters")
    val tagFilters: List<Tag>,
    @Json(name = "yearFilters")
    val yearFilters: List<NameValueItem>,
    @Json(name = "contentType")
    val contentType: String
    ) : Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Lists are non-null, so the size is written directly, and an empty list writes just 0 and
        // reads back empty.
        dest.writeInt(this.newsFeed.size)
        for (element in this.newsFeed) {
            element.writeToParcel(dest, 0)
        }
        dest.writeInt(this.tagFilters.size)
        for (element in this.tagFilters) {
            element.writeToParcel(dest, 0)
        }
        dest.writeInt(this.yearFilters.size)
        for (element in this.yearFilters) {
            element.writeToParcel(dest, 0)
        }
        dest.writeString(this.contentType)
    }

    companion object CREATOR : Parcelable.Creator<NewsListResults> {
        override fun createFromParcel(parcel: Parcel): NewsListResults {
            val newsFeedSize = parcel.readInt()
            // The size presizes the list and bounds the loop; for example, 3 reads three NewsCard
            // records before the tagFilters count.
            val tmpNewsFeed = ArrayList<NewsCard>(newsFeedSize)
            for (i in 0 until newsFeedSize) {
                tmpNewsFeed.add(NewsCard.CREATOR.createFromParcel(parcel))
            }
            val tagFiltersSize = parcel.readInt()
            val tmpTagFilters = ArrayList<Tag>(tagFiltersSize)
            for (i in 0 until tagFiltersSize) {
                tmpTagFilters.add(Tag.CREATOR.createFromParcel(parcel))
            }
            val yearFiltersSize = parcel.readInt()
            val tmpYearFilters = ArrayList<NameValueItem>(yearFiltersSize)
            for (i in 0 until yearFiltersSize) {
                tmpYearFilters.add(NameValueItem.CREATOR.createFromParcel(parcel))
            }
            // contentType is read last, matching its final write position.
            return NewsListResults(tmpNewsFeed,tmpTagFilters, tmpYearFilters,parcel.readString())
        }

        override fun newArray(size: Int): Array<NewsListResults?> {
            return arrayOfNulls(size)
        }
    }
}
