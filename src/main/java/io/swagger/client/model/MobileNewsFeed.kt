/*
 * Wraps one page of news cards together with its pagination data, mapped from JSON by Moshi and
 * made Parcelable. The parcel holds the pagination fields, then the card count, then each card in
 * list order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MobileNewsFeed (
    @Json(name = "pagination")
    val pagination: Pagination,

    @Json(name = "newsFeed")
    val newsFeed: List<NewsCard>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MobileNewsFeed>{
        override fun createFromParcel(parcel: Parcel): MobileNewsFeed {
            with(parcel){
                return MobileNewsFeed(
                    pagination = creatorOf<Pagination>().createFromParcel(this),
                    newsFeed = List(readInt()) { NewsCard.CREATOR.createFromParcel(parcel) }
                )
            }
        }

        override fun newArray(size: Int): Array<MobileNewsFeed?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            pagination.writeToParcel(this, 0)
            writeInt(newsFeed.size)
            newsFeed.forEach { it.writeToParcel(this, 0) }
        }
    }
}
