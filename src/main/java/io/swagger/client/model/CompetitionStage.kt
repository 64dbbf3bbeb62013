/*
 * Pairs a Competition with an optional stage name and leg label, loaded from JSON by Moshi and
 * parcelled by nesting the competition's own fields first, then the two strings.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class CompetitionStage(
    @Json(name = "competition") val `competition`: Competition,
    /* Name of the competition stage */
    @Json(name = "stage") val `stage`: kotlin.String?,
    /* Leg number */
    @Json(name = "leg") val `leg`: kotlin.String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Writes the competition's fields inline with no null marker or class name, so
            // createFromParcel must read them straight through Competition.CREATOR before the
            // strings.
            competition.writeToParcel(dest, 0)
            writeString(`stage`)
            writeString(`leg`)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CompetitionStage> = object : Parcelable.Creator<CompetitionStage> {
            override fun createFromParcel(source: Parcel) = CompetitionStage(
                Competition.CREATOR.createFromParcel(source),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<CompetitionStage>(size)
        }
    }
}
