/*
 * Groups resource settings: two template strings plus nested check-in, match centre chat, user
 * profile and predictions game sections, decoded by Moshi and passed between Android components as
 * a Parcelable. Each nested section writes itself into the same parcel, so createFromParcel must
 * call the nested CREATORs in the same order that writeToParcel writes them: templates, checkIn,
 * chat, userProfile, predictionsGame. Only matchCentreChat may be absent, so a presence flag comes
 * before it.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Resources (
        @Json(name = "countryFlagIdTemplate")
        val countryFlagIdTemplate: String,
        @Json(name = "supportersClubHeroImageIdTemplate")
        val supportersClubHeroImageIdTemplate: String,
        @Json(name = "checkIn")
        val checkIn: CheckInResources,
        @Json(name = "matchCentreChat")
        val matchCentreChat: ResourcesMatchCentreChat?,
        @Json(name = "userProfile")
        val userProfile: ResourcesUserProfile,
        @Json(name = "predictionsGame")
        val predictionsGame: ResourcesPredictionsGame
    ): Parcelable {

    override fun describeContents(): Int {
        return 0
            }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryFlagIdTemplate)
        dest.writeString(supportersClubHeroImageIdTemplate)
        checkIn.writeToParcel(dest, 0)
        // Writes 1 and then the chat's fields, or only 0 when the chat is null, so the reader
        // knows whether chat data follows.
        if (matchCentreChat != null) {
            dest.writeInt(1)
            matchCentreChat.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        userProfile.writeToParcel(dest, 0)
        predictionsGame.writeToParcel(dest, 0)
    }

    companion object CREATOR: Parcelable.Creator<Resources> {
        override fun createFromParcel(parcel: Parcel): Resources {
            val countryFlagIdTemplate = parcel.readString()
            val supportersClubHeroImageIdTemplate = parcel.readString()
            val checkIn = CheckInResources.CREATOR.createFromParcel(parcel)
            // A 0 flag yields null and reads nothing more; reading chat fields anyway would shift
            // every later read, starting with userProfile.
            val matchCentreChat = if (parcel.readInt() != 0) ResourcesMatchCentreChat.CREATOR.createFromParcel(parcel) else null
            val userProfile = ResourcesUserProfile.CREATOR.createFromParcel(parcel)
            val predictionsGame = ResourcesPredictionsGame.CREATOR.createFromParcel(parcel)
            return Resources(countryFlagIdTemplate,
                    supportersClubHeroImageIdTemplate,
                    checkIn, matchCentreChat, userProfile, predictionsGame
            )
        }

        override fun newArray(size: Int): Array<Resources?> {
            return arrayOfNulls(size)
        }

    }
}
