/*
 * Card for a player: the PersonCard fields plus fullName, playerNumber, optaId and role, mapped
 * from JSON by Moshi and made Parcelable. writeToParcel and CREATOR.createFromParcel walk the
 * fields in constructor order, so they must stay in lock-step. Strings and image go through
 * writeString and writeParcelable, which encode null themselves. personalizationConfig,
 * playerNumber and optaId instead get an int presence flag before the value. role travels as its
 * enum constant name.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PlayerCard (

    @Json(name = "type")
    override val type: String,

    @Json(name = "id")
    override val id: String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    @Json(name = "image")
    override val image: Image?,

    @Json(name = "firstName")
    override val firstName: String,

    @Json(name = "lastName")
    override val lastName: String,

    @Json(name = "knownAs")
    override val knownAs: String?,

    @Json(name = "teamId")
    override val teamId: String?,

    @Json(name = "personId")
    override val personId: String?,

    @Json(name = "slug")
    override val slug: String?,

    @Json(name = "countryCode")
    override val countryCode: String,

    @Json(name = "path")
    override val path: String?,

    @Json(name = "fullName")
    val fullName: String?,

    @Json(name = "playerNumber")
    val playerNumber: Int?,

    @Json(name = "optaId")
    val optaId: Int?,

    @Json(name = "role")
    val role: PlayerRole

) : PersonCard, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // Nullable values are prefixed with a presence flag (1 = present, 0 = null)
        val personalizationConfig = personalizationConfig
        if (personalizationConfig != null) {
            parcel.writeInt(1)
            // The config is written inline through its own writeToParcel rather than
            // writeParcelable, so no class information precedes it; the reader decodes it through
            // creatorOf<PersonalizationConfig>() after checking the flag.
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(image, flags)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(knownAs)
        parcel.writeString(teamId)
        parcel.writeString(personId)
        parcel.writeString(slug)
        parcel.writeString(countryCode)
        parcel.writeString(path)
        parcel.writeString(fullName)
        val playerNumber = playerNumber
        // For example, playerNumber 10 writes 1 then 10. Null writes only 0, so the reader
        // consumes one int and takes null without reading a value.
        if (playerNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(playerNumber)
        } else {
            parcel.writeInt(0)
        }
        val optaId = optaId
        if (optaId != null) {
            parcel.writeInt(1)
            parcel.writeInt(optaId)
        } else {
            parcel.writeInt(0)
        }
        // Read back with PlayerRole.valueOf, which accepts only an exact constant name and throws
        // otherwise.
        parcel.writeString(role.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerCard> {
        override fun createFromParcel(parcel: Parcel): PlayerCard {
            // The !! reads line up with type, firstName, lastName, countryCode and role. These are
            // non-null constructor parameters, so the writer never writes null for them. Each
            // conditional read takes its presence flag first, so its value is read only when the
            // flag is nonzero.
            val playerCard = PlayerCard(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) else null,
                parcel.readParcelable<Image>(PlayerCard::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                PlayerRole.valueOf(parcel.readString()!!)
            )
            return playerCard
        }

        override fun newArray(size: Int): Array<PlayerCard?> {
            return arrayOfNulls(size)
        }
    }
}
