/*
 * Holds the card sections of a response mapped from JSON through Moshi field names, and lets
 * Android move that object between components as a Parcel. writeToParcel writes the fields in a
 * fixed order, and the parcel constructor reads them back in that same order. The CREATOR
 * companion is the entry point Android uses to rebuild instances. Each nullable field is preceded
 * by an int marker, 1 when present and 0 when null. Lists are written as a count followed by their
 * elements.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Follow(
        /* hero cards */
        @Json(name = "heroCards") val heroCards: List<Card>?,

        /* contains MatchesCard */
        @Json(name = "matchesCard") val matchesCard: MatchesCard?,

        /* contains PredictionsGameCard */
        @Json(name = "predictionsGameCard") val predictionsGameCard: PredictionsGameCard?,

        /* contains AdsConfig */
        @Json(name = "adsConfigs") val adsConfigs: List<AdsConfig>?,

        /* rest of the cards */
        @Json(name = "cards") val cards: List<Card>
) : Parcelable {
    /**
     * Reads must follow the exact sequence of writeToParcel. For example, two hero cards arrive as
     * 1, 2, card, card, so the marker decides null versus list and the count drives repeat.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) ArrayList<Card>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(Follow::class.java.classLoader)) } } else null,
            if (parcel.readInt() != 0) MatchesCard.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) creatorOf<PredictionsGameCard>().createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) ArrayList<AdsConfig>().apply { repeat(parcel.readInt()) { add(AdsConfig.CREATOR.createFromParcel(parcel)) } } else null,
            ArrayList<Card>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(Follow::class.java.classLoader)) } }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (heroCards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes ahead of the elements so the constructor's repeat loop knows how many
            // cards to read back.
            parcel.writeInt(heroCards?.size!!)
            for (element in heroCards!!) {
                parcel.writeParcelable(element, flags)
            }
        }

        if (matchesCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            matchesCard.writeToParcel(parcel, 0)
        }

        if (predictionsGameCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            predictionsGameCard.writeToParcel(parcel, 0)
        }

        if (adsConfigs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adsConfigs.size)
            for (element in adsConfigs) {
                element.writeToParcel(parcel, 0)
            }
        }

        // Because cards is non-null, no presence marker is written, and the constructor reads the
        // count directly.
        parcel.writeInt(cards.size)
        for (element in cards) {
            parcel.writeParcelable(element, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR and uses it to rebuild Follow instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Follow> {
        override fun createFromParcel(parcel: Parcel): Follow {
            return Follow(parcel)
        }

        override fun newArray(size: Int): Array<Follow?> {
            return arrayOfNulls(size)
        }
    }
}
