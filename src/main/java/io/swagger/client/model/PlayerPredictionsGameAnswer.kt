/*
 * Holds one answer to a predictions game question where the answer is a player, filled from JSON
 * by the @Json names and passed between Android components as a Parcelable. writeToParcel writes
 * the question id, the type, then the player, and CREATOR reads them back in that same order, so
 * the two must change together. equals and hashCode use all three fields.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PlayerPredictionsGameAnswer (
    @Json(name = "questionId")
    override val questionId: Int,
    @Json(name = "type") override val type: String,
    @Json(name = "player")
    val player: PredictionsGamePlayer
) : PredictionsGameAnswer, Parcelable
{
    override fun writeToParcel(parcel:Parcel,flags:Int) = with(parcel){
        writeInt(questionId)
        writeString(type)
        // The player is written inline by its own writeToParcel with no type marker before it, so
        // the reader has to know its exact type.
        player.writeToParcel(parcel,0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR:Parcelable.Creator<PlayerPredictionsGameAnswer> = object: Parcelable.Creator<PlayerPredictionsGameAnswer> {
            override fun createFromParcel(parcel:Parcel): PlayerPredictionsGameAnswer = PlayerPredictionsGameAnswer(parcel.readInt(),parcel.readString()!!,creatorOf<PredictionsGamePlayer>().createFromParcel(parcel))
            override fun newArray(size:Int): Array<PlayerPredictionsGameAnswer?> = kotlin.arrayOfNulls(size)
        }
    }


    override fun equals(other:Any?):Boolean {
        if(this===other) return true
        if(other is PlayerPredictionsGameAnswer){
            return (questionId==other.questionId) && (type==other.type) && (player==other.player)
        }

        return false
    }

    override fun hashCode():Int {
        var result=questionId
        result=31*result+type.hashCode()
        result=31*result+player.hashCode()
        return result
    }

}
