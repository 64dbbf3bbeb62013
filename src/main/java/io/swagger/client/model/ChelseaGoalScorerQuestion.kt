/*
 * Holds a question where the user picks a goal scorer from a list of players, with one player
 * preselected by id. The parcel holds id, type, image, the player count, each player's own fields,
 * and then the preselected id. createFromParcel reads the count first and builds a list of that
 * size, reading one player per slot.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChelseaGoalScorerQuestion(@Json(name = "id") override val id: Int, @Json(name = "type") override val type: String
  , @Json(name = "image") override val image: Image?
  /* The players available for scorer selection in this question. */
  , @Json(name = "players") val players: List<PredictionsGamePlayer>
  /* The player who should be preselected. */
  , @Json(name = "preselectedPlayerOptaId") val preselectedPlayerOptaId: Int) : MatchDayPredictorGameQuestion, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(type)
            writeParcelable(image, flags)
            // The count goes before the entries so the reader knows how many players to read. An
            // empty list writes 0, reads back as an empty list, and the preselected id follows at
            // once.
            writeInt(players.size)
            players.forEach {
                // Each player is written inline through its own writeToParcel with flags 0, not
                // through writeParcelable, so no class name is stored. The reader must therefore
                // call the player creator directly rather than readParcelable.
                it.writeToParcel(dest, 0)
            }
            writeInt(preselectedPlayerOptaId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChelseaGoalScorerQuestion> = object : Parcelable.Creator<ChelseaGoalScorerQuestion> {
            override fun createFromParcel(source: Parcel) = ChelseaGoalScorerQuestion(
                source.readInt(),
                source.readString(),
                source.readParcelable(ChelseaGoalScorerQuestion::class.java.classLoader),
                MutableList(source.readInt()) {
                    // With a count of 3, this lambda runs for indexes 0, 1 and 2 in order, each
                    // call consuming one player's fields as they were written.
                    creatorOf<PredictionsGamePlayer>().createFromParcel(source)
                }
                ,
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChelseaGoalScorerQuestion>(size)
        }
    }
}
