/*
 * Models a titled list of content cards with a view type, mapped from JSON by Moshi and parcelled
 * for passing between Android components. The parcel holds the type, the title, the view enum's
 * name, the card count, and then each card with its class name; createFromParcel reads them back
 * in that same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ContentCardList(
    /* type of this response */
    @Json(name = "type") override val type: String,
    /* title for this ContentCardList */
    @Json(name = "title") override val title: String?,
    /* view type for this ContentCardList */
    @Json(name = "view") override val view: BaseContentCardList.ViewEnum,
    @Json(name = "cards") override val cards: List<ContentCard>

) : BaseContentCardList, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        // The enum is stored as its name, so ViewEnum.valueOf must find a constant with exactly
        // that name on read; renaming a constant breaks parcels that carry the old name.
        parcel.writeString(view.name)
        parcel.writeInt(cards.size)
        // writeParcelable records each card's concrete class, because ContentCard is an interface
        // and the reader has to know which implementation to create.
        for (i in cards) { parcel.writeParcelable(i, flags) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ContentCardList> = object : Parcelable.Creator<ContentCardList> {
            override fun createFromParcel(parcel: Parcel): ContentCardList {
                return ContentCardList(
                    type = parcel.readString(),
                    title = parcel.readString(),
                    view = BaseContentCardList.ViewEnum.valueOf(parcel.readString()),
                    cards = parcel.readInt().let { result -> MutableList(result) { parcel.readParcelable<ContentCard>(ContentCardList::class.java.classLoader) } }
                )
            }

            override fun newArray(size: Int): Array<ContentCardList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
