/*
 * Holds a slider of cards, plus optional hero fields and children, that Moshi maps from the named
 * JSON fields, and flattens it to a Parcel. The writer and Creator must agree on the order: type,
 * title, id, image, url, a flagged children list, rotation, a flagged delay, then the card count
 * and the cards. Children and cards go through writeParcelable, which records each concrete class,
 * so they are read back with CardSlider's class loader and cast to BaseComponent or Card.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CardSlider(
        @Json(name = "type") override val type: String,
        @Json(name = "title") override val title: String?,
        @Json(name = "id") override val id: String?,
        @Json(name = "image") override val image: Image?,
        @Json(name = "url") override val url: String?,
        @Json(name = "children") override val children: List<BaseComponent>?,
        @Json(name = "rotation") val rotation: Boolean,
        @Json(name = "delay") val delay: Int?,
        @Json(name = "cards") val cards: List<Card>) : BaseHero, Parcelable {
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<CardSlider> = Creator()
        }

        class Creator : Parcelable.Creator<CardSlider> {
                override fun createFromParcel(source: Parcel): CardSlider {
                        val classLoader = CardSlider::class.java.classLoader
                        val type = source.readString()!!
                        // Title, id and url may be null, and Parcel.readString returns null for
                        // values that were written as null.
                        val title = source.readString()
                        val id = source.readString()
                        val image = source.readParcelable<Image>(classLoader)
                        val url = source.readString()
                        // A leading flag tells whether the children list follows
                        val children = if (source.readInt() != 0) {
                                val childCount = source.readInt()
                                val list = ArrayList<BaseComponent>(childCount)
                                // The cast throws ClassCastException if a parcelled child is not a
                                // BaseComponent.
                                repeat(childCount) { list.add(source.readParcelable<Parcelable>(classLoader) as BaseComponent) }
                                list
                        } else null
                        val rotation = source.readInt() != 0
                        // Delay uses its own presence flag: a delay of 5 is written as 1 then 5,
                        // and null is written as 0 alone.
                        val delay = if (source.readInt() != 0) source.readInt() else null
                        // Cards are always present and have no flag, so an empty list writes 0 and
                        // reads back as an empty list.
                        val cardCount = source.readInt()
                        val cards = ArrayList<Card>(cardCount)
                        repeat(cardCount) { cards.add(source.readParcelable<Parcelable>(classLoader) as Card) }
                        return CardSlider(type, title, id, image, url, children, rotation, delay, cards)
                }

                override fun newArray(size: Int): Array<CardSlider?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(title)
                parcel.writeString(id)
                parcel.writeParcelable(image, flags)
                parcel.writeString(url)
                if (children != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(children.size)
                        children.forEach { parcel.writeParcelable(it, flags) }
                } else parcel.writeInt(0)
                parcel.writeInt((if (rotation) 1 else 0))
                delay?.let { parcel.writeInt(1);parcel.writeInt(it) } ?: parcel.writeInt(0)
                parcel.writeInt(cards.size)
                cards.forEach { parcel.writeParcelable(it, flags) }
        }
}
