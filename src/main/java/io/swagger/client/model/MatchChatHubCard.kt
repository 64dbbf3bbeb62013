/*
 * Describes a match chat card that carries the ChatHubCard fields plus both teams, kick-off time,
 * optional stage and venue, and a match id, and flattens it into an Android Parcel. writeToParcel
 * and createFromParcel walk the fields in one fixed order, so a field added, removed or moved must
 * be changed in both. Each nullable nested object is written behind an int flag, 1 for present and
 * 0 for absent, which the reader checks before calling the nested creator. Timestamps go through
 * Java serialization.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class MatchChatHubCard(
    // Chat card type
    @Json(name = "type")
    override val type: String,

    @Json(name = "id")
    override val id: String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    // The custom room id associated with the card
    @Json(name = "customRoomId")
    override val customRoomId: String,

    // The number of joined users associated with the card
    @Json(name = "joinedUsersCount")
    override val joinedUsersCount: Int,

    // (optional) Timestamp when last message was sent
    @Json(name = "mostRecentMessageTimestamp")
    override val mostRecentMessageTimestamp: Timestamp?,

    @Json(name = "image")
    override val image: Image?,

    // The chat hub card category
    @Json(name = "category")
    override val category: ChatHubCardCategory,

    @Json(name = "homeTeam")
    val homeTeam: Team,

    @Json(name = "awayTeam")
    val awayTeam: Team,

    @Json(name = "kickOffDate")
    val kickOffDate: Timestamp,

    @Json(name = "competitionStage")
    val competitionStage: CompetitionStage?,

    @Json(name = "venue")
    val venue: Venue?,

    @Json(name = "matchId")
    val matchId: Int

) : ChatHubCard, Parcelable {
    /**
     * A Parcel keeps no field names, so this exact sequence is the format the reader depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // The flag tells the reader whether config data follows; without it the reader could not
        // tell an absent config from a present one.
        if (personalizationConfig != null) {
            parcel.writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customRoomId)
        parcel.writeInt(joinedUsersCount)
        // writeSerializable accepts null, so this optional timestamp needs no separate flag.
        parcel.writeSerializable(mostRecentMessageTimestamp)
        // writeParcelable records the object's class with its data, or a null marker, so a missing
        // image is handled here too.
        parcel.writeParcelable(image, flags)
        // category and both teams are non-null and are written with no flag, because the reader
        // calls their creators unconditionally.
        category.writeToParcel(parcel, 0)
        homeTeam.writeToParcel(parcel, 0)
        awayTeam.writeToParcel(parcel, 0)
        parcel.writeSerializable(kickOffDate)
        if (competitionStage != null) {
            parcel.writeInt(1)
            competitionStage.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (venue != null) {
            parcel.writeInt(1)
            venue.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(matchId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchChatHubCard> {
        override fun createFromParcel(parcel: Parcel): MatchChatHubCard {
            return MatchChatHubCard(
                type = parcel.readString(),
                id = parcel.readString(),
                personalizationConfig = parcel.let {
                    // Any nonzero value counts as present; the writer only ever writes 1 or 0.
                    if (it.readInt() != 0)
                        creatorOf<PersonalizationConfig>().createFromParcel(it)
                    else null
                },
                customRoomId = parcel.readString(),
                joinedUsersCount = parcel.readInt(),
                mostRecentMessageTimestamp = parcel.readSerializable() as Timestamp?,
                image = parcel.readParcelable(MatchChatHubCard::class.java.classLoader),
                category = ChatHubCardCategory.CREATOR.createFromParcel(parcel),
                homeTeam = Team.CREATOR.createFromParcel(parcel),
                awayTeam = Team.CREATOR.createFromParcel(parcel),
                kickOffDate = parcel.readSerializable() as Timestamp,
                competitionStage = parcel.let {
                    if (it.readInt() != 0)
                        CompetitionStage.CREATOR.createFromParcel(it)
                    else null
                },
                venue = parcel.let {
                    if (it.readInt() != 0)
                        Venue.CREATOR.createFromParcel(it)
                    else null
                },
                matchId = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MatchChatHubCard?> {
            return arrayOfNulls(size)
        }
    }
}
