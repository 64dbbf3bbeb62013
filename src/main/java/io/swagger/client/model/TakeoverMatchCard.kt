/*
 * Models a Card tied to a match and a season, with a title and an image, that Moshi reads from
 * JSON and Android passes in Parcels. writeToParcel and createFromParcel must keep the same field
 * order: type, id, a flagged optional personalizationConfig, title, image, then matchId and
 * seasonId as ints.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TakeoverMatchCard (
    @Json(name = "type")
    override val type: String,
    @Json(name = "id")
    override val id: String?,
    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,
    @Json(name = "title")
    val title: String,
    @Json(name = "image")
    val image: Image,
    @Json(name = "matchId")
    val matchId: Int,
    @Json(name = "seasonId")
    val seasonId: Int
): Card, Parcelable {
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<TakeoverMatchCard> {
             override fun newArray(size: Int): Array<TakeoverMatchCard?> = arrayOfNulls(size)
             override fun createFromParcel(input: Parcel) = TakeoverMatchCard(
                 input.readString(),
                 input.readString(),
                 if (input.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(input) else null,
                 input.readString(),
                 input.readParcelable(TakeoverMatchCard::class.java.classLoader),
                 input.readInt(),
                 input.readInt()
             )
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(target: Parcel, flags: Int) {
          target.writeString(type)
          target.writeString(id)
          if (personalizationConfig != null) {
               target.writeInt(1)
               personalizationConfig.writeToParcel(target, 0)
          } else {
               target.writeInt(0)
          }
          target.writeString(title)
          target.writeParcelable(image, flags)
          target.writeInt(matchId)
          target.writeInt(seasonId)
    }
}
