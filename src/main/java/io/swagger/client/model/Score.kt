/*
 * Models a match score with an optional winner, read from JSON and passed through a Parcel. The
 * winner is written as a flag followed by the enum constant's name, and the parcel constructor
 * rebuilds it with valueOf.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Score of a match with home and away values and an optional winner.
 */
data class Score (
    @Json(name = "home")
    val home: Int,
    @Json(name = "away")
    val away: Int,
    @Json(name = "winner")
    val winner: WinnerEnum?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { if(it != 0) WinnerEnum.valueOf(parcel.readString()!!) else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(home)
        parcel.writeInt(away)
        if (winner != null) {
            parcel.writeInt(1)
            parcel.writeString(winner.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Score> {
        override fun createFromParcel(parcel: Parcel): Score {
            return Score(parcel)
        }

        override fun newArray(size: Int): Array<Score?> {
            return arrayOfNulls(size)
        }
    }

    /**
    * Winner of a match.
    *
    * Values: HOME, AWAY
    */

    enum class WinnerEnum(val value: String) {

        @Json(name = "home")
        HOME("home"),
        @Json(name = "away")
        AWAY("away");

          /**
           * Returns the lowercase JSON value, so string conversion yields home or away rather than
           * the constant name.
           */
          override fun toString(): String {
            return value
          }
        }
}
