/*
 * Holds a list of news cards for a content URI, where the list may be absent. Its Parcel form
 * writes three strings and then the optional cards, and CREATOR reads them back in the same order,
 * building each card through SupportersClubNewsItem.CREATOR.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SupportersClubRelatedNews (

    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "uri")
    val uri: kotlin.String,

    @Json(name = "contentType")
    val contentType: kotlin.String,

    @Json(name = "cards")
    val cards: List<SupportersClubNewsItem>?
) : BaseComponent, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run{
            writeString(type)
            writeString(uri)
            writeString(contentType)
            // presence flag, then list size, then the items
            if (cards != null) {
                // The flag keeps null apart from an empty list: null writes just 0, an empty list
                // writes 1 then 0, and two cards write 1, then 2, then both cards.
                writeInt(1)
                writeInt(cards.size)
                cards.forEach { it.writeToParcel(parcel, 0) }
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupportersClubRelatedNews> {
            override fun createFromParcel(parcel: Parcel): SupportersClubRelatedNews {
                return SupportersClubRelatedNews(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        parcel.readInt().let { size ->
                            ArrayList<SupportersClubNewsItem>(size).apply {
                                repeat(size) {
                                    add(SupportersClubNewsItem.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    } else null
                )
            }

            override fun newArray(size: Int): Array<SupportersClubRelatedNews?> {
                return arrayOfNulls(size)
            }
        }
    }

}
