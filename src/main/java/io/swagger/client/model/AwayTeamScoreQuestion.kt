/*
 * Describes a question that asks for the away team's score, as Moshi decodes it from JSON. It has
 * an id, a type string, an optional image, and a minimum, maximum and default value. It overrides
 * the members of TeamScoreQuestion and is Parcelable, so Android components can pass it to each
 * other. writeToParcel writes the six fields in declaration order and CREATOR reads them back by
 * position.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 *
 * @param id Not null
 * @param type Not null
 * @param image
 * @param minimumValue Not null
 * @param maximumValue Not null
 * @param defaultValue Not null
 */

data class AwayTeamScoreQuestion (
        @Json(name = "id") override val id: Int,

        @Json(name = "type") override val type: String,

        @Json(name = "image") override val image: Image?,

        @Json(name = "minimumValue") override val minimumValue: Int,

        @Json(name = "maximumValue") override val maximumValue: Int,

        @Json(name = "defaultValue") override val defaultValue: Int
): TeamScoreQuestion, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AwayTeamScoreQuestion> =
                object : Parcelable.Creator<AwayTeamScoreQuestion> {
                    override fun createFromParcel(source: Parcel): AwayTeamScoreQuestion = AwayTeamScoreQuestion(
                            source.readInt(),
                            source.readString(),
                            source.readParcelable<Image>(AwayTeamScoreQuestion::class.java.classLoader),
                            source.readInt(),
                            source.readInt(),
                            source.readInt()
                    )
                    override fun newArray(size: Int): Array<AwayTeamScoreQuestion?> = arrayOfNulls(size)
                }

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        // writeParcelable puts the image's class name before its fields, or a null marker when
        // there is no image, so readParcelable with this class's loader can rebuild the image or
        // return null.
        dest.writeParcelable(image, flags)
        dest.writeInt(minimumValue)
        dest.writeInt(maximumValue)
        dest.writeInt(defaultValue)
    }
}
