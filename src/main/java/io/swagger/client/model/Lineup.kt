/*
 * Models one team's lineup: team, formation, starters and optional substitutes. The parcel layout
 * is team, formation, starter count plus starters, then a presence flag and, when present, a
 * substitute count plus substitutes. createFromParcel reads in exactly this order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Lineup
 */
data class Lineup(

    @Json(name = "team")
    val team: Team,

    @Json(name = "formation")
    val formation: String,

    @Json(name = "starters")
    val starters: List<PlayerSummary>,

    @Json(name = "substitutes")
    val substitutes: List<PlayerSummary>?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        team.writeToParcel(parcel, 0)
        parcel.writeString(formation)
        // The count comes first so the reader knows how many records to consume; for example, 11
        // starters writes 11 followed by 11 PlayerSummary records.
        parcel.writeInt(starters.size)
        for (item in starters) {
            item.writeToParcel(parcel, 0)
        }
        // A 1/0 flag keeps null distinct from empty: null writes only 0, while an empty list
        // writes 1 then 0 and reads back as an empty list.
        if (substitutes != null) {
            parcel.writeInt(1)
            parcel.writeInt(substitutes.size)
            for (sub in substitutes) {
                sub.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lineup> {
        override fun createFromParcel(parcel: Parcel): Lineup {
            val team = Team.CREATOR.createFromParcel(parcel)
            val formation = parcel.readString()
            val startersLength = parcel.readInt()
            val starters = mutableListOf<PlayerSummary>()
            for (i in 0 until startersLength) {
                starters.add(PlayerSummary.CREATOR.createFromParcel(parcel))
            }
            val containsSubstitutes = parcel.readInt()
            var substitutes: MutableList<PlayerSummary>? = null
            // Any nonzero flag counts as present, and the substitute count is read only then,
            // matching the writer, which emits no count for null.
            if (containsSubstitutes != 0){
                val substitutesLength = parcel.readInt()
                substitutes = mutableListOf<PlayerSummary>()
                for (i in 0 until substitutesLength) {
                    substitutes.add(PlayerSummary.CREATOR.createFromParcel(parcel))
                }
            }
            return Lineup(team, formation!!, starters, substitutes)
        }

        override fun newArray(size: Int): Array<Lineup?> {
            return arrayOfNulls(size)
        }
    }
}
