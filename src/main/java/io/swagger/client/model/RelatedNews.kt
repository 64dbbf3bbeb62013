/*
 * Models a related-news component decoded from JSON by Moshi, with its type tag, a limit, a
 * descending flag and a list of news cards, and lets Android pass it between components as a
 * Parcelable. writeToParcel and createFromParcel must handle the fields in the same order: type,
 * limit, descending, the result count, then each card.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RelatedNews (
    @Json(name = "type")
    override val type: String,
    @Json(name = "limit")
    val limit: Int,
    @Json(name = "descending")
    val descending: Boolean,
    @Json(name = "results")
    val results: List<NewsCard>
) : BaseComponent, Parcelable {

    /**
     * 
     * Values: RELATED_NEWS
     */
    
    enum class TypeEnum(val value: String){
        @Json(name = "related-news")
        RELATED_NEWS("related-news");
        override fun toString(): String = value
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(limit)
        // Parcel has no boolean write in use here, so true is stored as 1 and false as 0; the
        // reader treats any non-zero value as true.
        dest.writeInt((if (descending) 1 else 0))
        // The count goes before the cards so the reader knows how many to rebuild; an empty list
        // writes only 0.
        dest.writeInt(results.size)
        for (i in results) {
            i.writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<RelatedNews> {
        override fun createFromParcel(parcel: Parcel): RelatedNews   {
           val type = parcel.readString()
           val limit = parcel.readInt()
           val descending = parcel.readInt() != 0
           // For example, a count of 3 makes the loop call NewsCard.CREATOR three times, and each
           // call consumes one card's fields in sequence.
           val resultslen = parcel.readInt()
            val results = mutableListOf<NewsCard>()
            for(i in 0 until resultslen) {
                results.add(NewsCard.CREATOR.createFromParcel(parcel))
            }

            return RelatedNews(type, limit, descending, results)
        }

        override fun newArray(size: Int): Array<RelatedNews?>{
            return arrayOfNulls(size)
        }
    }
}
