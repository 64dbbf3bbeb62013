/*
 * Models a card that points to a riddle by its integer id, read from JSON through Moshi field
 * names and passed between Android components as a Parcel. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so a change to one side must be matched in the
 * other.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

/**
 * Card that refers to a riddle by its id.
 */
data class RiddleCard (
    @Json(name = "type")
    override val type: String,
    @Json(name = "id")
    override val id: String?,
    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,
    @Json(name = "date")
    val date: Timestamp,
    @Json(name = "comments")
    val comments: Comments?,
    @Json(name = "riddleId")
    val riddleId: Int
) : Card, Parcelable {
    /**
     * The type is read with !!, so a parcel whose first string is null throws, and each optional
     * object is decoded only when the flag before it is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().let { if (it != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) as PersonalizationConfig else null },
        parcel.readSerializable() as Timestamp,
        parcel.readInt().let { if (it != 0) Comments.CREATOR.createFromParcel(parcel) as Comments else null },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // Writes 1 and then the object, or 0 alone when it is null, matching the flag check in the
        // parcel constructor.
        if (personalizationConfig != null) {
            parcel.writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(date)
        if (comments != null) {
            parcel.writeInt(1)
            comments.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(riddleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RiddleCard> {
        override fun createFromParcel(parcel: Parcel): RiddleCard {
            return RiddleCard(parcel)
        }

        override fun newArray(size: Int): Array<RiddleCard?> {
            return arrayOfNulls(size)
        }
    }
}
