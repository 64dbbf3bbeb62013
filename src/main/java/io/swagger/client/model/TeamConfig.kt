/*
 * Holds one team's configuration: an id, a kind, a tag id, a default competition and an
 * audio-commentary switch, read from JSON and passed through a Parcel. The kind is written by its
 * constant name, such as DEVELOPMENT_SQUAD, rather than its JSON value "development-squad".
 * valueOf restores it and throws on a name it does not know. The boolean travels as an int, 1 for
 * true and 0 for false.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class TeamConfig (
        @Json(name = "id") val id: Int,
        @Json(name = "kind") val kind: KindEnum,
        @Json(name = "tagId") val tagId: String,
        @Json(name = "defaultCompetitionId") val defaultCompetitionId: Int,
        @Json(name = "hasAudioCommentary") val hasAudioCommentary: Boolean
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TeamConfig> = object : Parcelable.Creator<TeamConfig> {
            override fun createFromParcel(source: Parcel): TeamConfig {
                // Read order mirrors writeToParcel field by field.
                return TeamConfig(
                source.readInt(),
                KindEnum.valueOf(source.readString()!!),
                source.readString()!!,
                source.readInt(),
                source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TeamConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
dest.writeInt(id)
dest.writeString(kind.name)
dest.writeString(tagId)
dest.writeInt(defaultCompetitionId)
dest.writeInt(if (hasAudioCommentary) 1 else 0)
}

    enum class KindEnum(val value: String) {
        @Json(name="men")
        MEN("men"),
        @Json(name="women")
        WOMEN("women"),
        @Json(name="development-squad")
        DEVELOPMENT_SQUAD("development-squad");

        override fun toString(): String = value
    }
}
