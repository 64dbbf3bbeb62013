/*
 * Holds a card parsed by Moshi, whose Json annotations map each JSON key to a property, and makes
 * it Parcelable for Android. writeToParcel and CREATOR.createFromParcel must keep the same order:
 * type, id, then a 1-or-0 presence flag before each nullable nested value. Changing one side alone
 * misaligns every later read.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class MatchesCard(

    @Json(name = "type")
    override val type: String,
    @Json(name = "id")
    override val id: String?,
    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,
    @Json(name = "position")
    val position: Int?
) : Card, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        if (personalizationConfig != null) {
            dest.writeInt(1)
            personalizationConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // An Int cannot be written as null, so a flag comes first. For example, position 3 writes
        // 1 then 3, while null writes only 0, and the reader checks the flag before reading the
        // value.
        if (position != null) {
            dest.writeInt(1)
            dest.writeInt(position)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchesCard> = object : Parcelable.Creator<MatchesCard> {
            override fun createFromParcel(
                `in`: Parcel
            ): MatchesCard {
                return MatchesCard(
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0) `in`.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<MatchesCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
