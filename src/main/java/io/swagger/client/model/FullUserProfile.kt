/*
 * Holds a full user profile that Moshi maps from JSON by the @Json names, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes every field in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Nullable nested models and lists go through private Parcel extensions. These write an int
 * presence marker before the value, and the matching readers check it before reading anything
 * more.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

/**
 * Six properties override BaseBaseUserProfile; the other six belong only to the full profile.
 */
data class FullUserProfile (

    /* Background image object. */
    @Json(name = "backgroundImage")
    override val backgroundImage: Image?,

    /* Profile picture object. */
    @Json(name = "profileImage")
    override val profileImage: Image?,

    /* User&#39;s first name. */
    @Json(name = "firstName")
    override val firstName: String,

    /* User&#39;s last name. */
    @Json(name = "lastName")
    override val lastName: String?,

    /* Date when the user became a member. */
    @Json(name = "memberSince")
    override val memberSince: Timestamp,

    @Json(name = "country")
    override val country: Country?,

    @Json(name = "favouritePlayers")
    val favouritePlayers: List<ProfileInfoPlayer>?,

    @Json(name = "supporterClubsMembership")
    val supporterClubsMembership: List<SupportersClub>?,

    @Json(name = "achievements")
    val achievements: FullUserProfileAchievements?,

    @Json(name = "predictorStats")
    val predictorStats: ProfileInfoPredictorStats?,

    @Json(name = "latestCheckins")
    val latestCheckins: ProfileInfoLatestCheckInStats?,

    @Json(name = "predictionsStats")
    val predictionsStats: FullUserProfilePredictionsStats?

) : BaseBaseUserProfile, Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The two images use writeParcelable, which records the value's class so readParcelable
        // can rebuild it with this class's loader.
        parcel.writeParcelable(backgroundImage, flags)
        parcel.writeParcelable(profileImage, flags)
        // firstName is non-null, so the reader asserts it with !! and fails if the parcel is out
        // of step.
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // memberSince uses Java serialization and is cast back to Timestamp on read.
        parcel.writeSerializable(memberSince)
        parcel.writeCreatorIfNotNull(country)
        parcel.writeTypedListIfNotNull(favouritePlayers)
        parcel.writeTypedListIfNotNull(supporterClubsMembership)
        parcel.writeCreatorIfNotNull(achievements)
        parcel.writeCreatorIfNotNull(predictorStats)
        parcel.writeCreatorIfNotNull(latestCheckins)
        parcel.writeCreatorIfNotNull(predictionsStats)
    }

    companion object CREATOR : Parcelable.Creator<FullUserProfile> {
        override fun createFromParcel(parcel: Parcel): FullUserProfile {
            // The arguments follow the write order above; for example, the fourth value read is
            // lastName because it was the fourth written.
            return FullUserProfile(
                parcel.readParcelable(FullUserProfile::class.java.classLoader),
                parcel.readParcelable(FullUserProfile::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as Timestamp,
                parcel.readCreatorIfNotNull(Country.CREATOR),
                parcel.createTypedArrayListIfNotNull(ProfileInfoPlayer.CREATOR),
                parcel.createTypedArrayListIfNotNull(SupportersClub.CREATOR),
                parcel.readCreatorIfNotNull(FullUserProfileAchievements.CREATOR),
                parcel.readCreatorIfNotNull(ProfileInfoPredictorStats.CREATOR),
                parcel.readCreatorIfNotNull(ProfileInfoLatestCheckInStats.CREATOR),
                parcel.readCreatorIfNotNull(FullUserProfilePredictionsStats.CREATOR)
            )
        }

        override fun newArray(size: Int): Array<FullUserProfile?> {
            // Fills the array with nulls, as Parcelable.Creator expects when allocating arrays.
            return arrayOfNulls(size)
        }
    }

}

/* Writes a presence marker (1/0) followed by the value itself when present. */
private fun Parcel.writeCreatorIfNotNull(value: Parcelable?) {
    if (value != null) {
        writeInt(1)
        // The nested value is always written with flags 0, whatever flags the caller received.
        value.writeToParcel(this, 0)
    } else {
        writeInt(0)
    }
}

/* Writes a presence marker (1/0), then the list size and each item without per-item markers. */
private fun <T : Parcelable> Parcel.writeTypedListIfNotNull(list: List<T>?) {
    if (list != null) {
        writeInt(1)
        writeInt(list.size)
        for (item in list) {
            item.writeToParcel(this, 0)
        }
    } else {
        writeInt(0)
    }
}

private fun <T> Parcel.readCreatorIfNotNull(creator: Parcelable.Creator<T>): T? {
    // Any non-zero marker counts as present, which matches the 1 that writeCreatorIfNotNull
    // writes.
    return if (readInt() != 0) creator.createFromParcel(this) else null
}

private fun <T> Parcel.createTypedArrayListIfNotNull(creator: Parcelable.Creator<T>): ArrayList<T>? {
    if (readInt() == 0) {
        return null
    }
    // With marker 1 and count 2, the loop reads two items and returns a list of size 2; marker 0
    // returns null and reads nothing more.
    var count = readInt()
    val list = ArrayList<T>(count)
    while (count != 0) {
        list.add(creator.createFromParcel(this))
        count--
    }
    return list
}
