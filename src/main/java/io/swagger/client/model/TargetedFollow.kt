/*
 * Holds a feed of hero cards, optional match, check-in and predictions cards, optional ad configs
 * and a main card list. Moshi maps it from JSON, and Android Parcel moves it between components.
 * writeToParcel and createFromParcel must handle fields in the same order. Each nullable single
 * card is preceded by a 0/1 presence flag. Each list is preceded by its size, and the optional ad
 * list by a flag and then a size.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class TargetedFollow (
        @Json(name = "heroCards") val heroCards: List<Card>,
        @Json(name = "matchesCard") val matchesCard: MatchesCard?,
        @Json(name = "matchCheckInCard") val matchCheckInCard: MatchCheckInCard?,
        @Json(name = "predictionsGameCard") val predictionsGameCard: PredictionsGameCard?,
        @Json(name = "adsConfigs") val adsConfigs: List<AdsConfig>?,
        @Json(name = "cards") val cards: List<Card>
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TargetedFollow> = object : Parcelable.Creator<TargetedFollow> {
            override fun createFromParcel(source: Parcel): TargetedFollow {
                val heroCardsSize = source.readInt()
                val heroCards: MutableList<Card> = ArrayList(heroCardsSize)
                // writeParcelable stores each card's class with it, so readParcelable needs this
                // class loader to rebuild it; the !! throws if an entry reads back as null.
                repeat(heroCardsSize) { heroCards.add(source.readParcelable<Card>(TargetedFollow::class.java.classLoader)!!) }
                // A flag of 1 means a card body follows, written by the card's own writeToParcel
                // with no class header, so its creator reads it directly.
                val matchesCard = if(source.readInt() != 0) MatchesCard.CREATOR.createFromParcel(source) else null
                val matchCheckInCard = if(source.readInt() != 0) creatorOf<MatchCheckInCard>().createFromParcel(source) else null
                val predictionsGameCard = if(source.readInt() != 0) creatorOf<PredictionsGameCard>().createFromParcel(source) else null
                // Flag 0 gives null. Flag 1 is followed by a count, so flag 1 with count 0 gives
                // an empty list, which stays distinct from null.
                val adsConfigs: MutableList<AdsConfig>? = if(source.readInt() != 0) ArrayList() else null
                adsConfigs?.let{set -> repeat(source.readInt()) { set.add(AdsConfig.CREATOR.createFromParcel(source)) } }
                val cardsSize = source.readInt()
                val cards: MutableList<Card> = ArrayList(cardsSize)
                repeat(cardsSize) { cards.add(source.readParcelable<Card>(TargetedFollow::class.java.classLoader)!!) }
                return TargetedFollow(
                    heroCards,
                        matchesCard,
                        matchCheckInCard,
                        predictionsGameCard,
                        adsConfigs,
                    cards
                )
            }

            override fun newArray(size: Int): Array<TargetedFollow?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
dest.writeInt(heroCards.size)
heroCards.forEach { dest.writeParcelable(it, flags) }
// Nested cards are written with flags 0 rather than the caller's flags, and the reader mirrors
// this with one presence int per field.
dest.writeInt(if(matchesCard == null) 0 else {1})
matchesCard?.writeToParcel(dest, 0)
dest.writeInt(if(matchCheckInCard == null) 0 else {1})
matchCheckInCard?.writeToParcel(dest, 0)
dest.writeInt(if(predictionsGameCard == null) 0 else {1})
predictionsGameCard?.writeToParcel(dest, 0)
dest.writeInt(if(adsConfigs == null) 0 else {1})
adsConfigs?.let { dest.writeInt(it.size); it.forEach { config -> config.writeToParcel(dest, 0) } }
dest.writeInt(cards.size)
cards.forEach { dest.writeParcelable(it, flags) }
}
}
