/*
 * Pairs a player with an optional list of match events and passes them across Android components
 * as a Parcelable. The player is written first, then the event list behind a presence flag, and
 * CREATOR reads the same sequence. Equality and hash use both fields, and a null list hashes to 0.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PlayerSummary (
    @Json(name = "player")
    val player: Player,
    @Json(name = "events")
    val events: List<MatchEvent>?
) : Parcelable
{
    override fun writeToParcel(parcel:Parcel,flags:Int) = with(parcel){
        player.writeToParcel(parcel,0)
        // A list is written as the flag 1, its size, then each event inline, while null writes
        // only 0. For two events the parcel holds 1, 2, event, event.
        events?.let{listIt->writeInt(1); writeInt(listIt.size);for(item in listIt){item.writeToParcel(parcel,0)}} ?: writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR:Parcelable.Creator<PlayerSummary> = object: Parcelable.Creator<PlayerSummary> {
            // A non-zero flag leads to reading the size and then that many events, and a 0 flag
            // gives null. This keeps null distinct from an empty list, which is written as 1 then
            // 0.
            override fun createFromParcel(parcel:Parcel): PlayerSummary = PlayerSummary(Player.CREATOR.createFromParcel(parcel),if(parcel.readInt() != 0)parcel.readInt().let{size->ArrayList<MatchEvent>(size).also {for(i in 0 until size){it.add(creatorOf<MatchEvent>().createFromParcel(parcel))}}} else null)
            override fun newArray(size:Int): Array<PlayerSummary?> = kotlin.arrayOfNulls(size)
        }
    }


    override fun equals(other:Any?):Boolean {
        if(this===other) return true
        if(other is PlayerSummary){
            return (player==other.player) && (events==other.events)
        }

        return false
    }

    override fun hashCode():Int {
        var result=player.hashCode()
        result=31*result+(events?.hashCode() ?: 0)
        return result
    }

}
