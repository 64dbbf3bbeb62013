/*
 * Holds two optional sets of predictor stats decoded from JSON fields named by Moshi, and lets
 * Android parcel the object. writeToParcel writes an int flag before each field, followed by the
 * field's own data when the field is present. Creator reads the two slots back in the same order,
 * firstTeam then women, so any change to one side must be made on the other.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class FullUserProfilePredictionsStats(

    @Json(name = "firstTeam")
    val firstTeam: ProfileInfoPredictorStats?,

    @Json(name = "women")
    val women: ProfileInfoPredictorStats?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested stats are written inline without a class name, so the reader must call
        // ProfileInfoPredictorStats.CREATOR directly rather than readParcelable.
        if (firstTeam != null) {
            dest.writeInt(1)
            firstTeam.writeToParcel(dest,0);
        } else {
            dest.writeInt(0)
        }
        if (women != null) {
            dest.writeInt(1)
            women.writeToParcel(dest,0);
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<FullUserProfilePredictionsStats> {
        override fun createFromParcel(parcel: Parcel): FullUserProfilePredictionsStats {

            // A zero flag gives null; any other value means the stats bytes follow.
            val oFirstTeam: ProfileInfoPredictorStats? = if (parcel.readInt() != 0){
                ProfileInfoPredictorStats.CREATOR.createFromParcel(parcel)
            }else {
                null
            }
            val oWomen: ProfileInfoPredictorStats? = if (parcel.readInt() != 0){
                ProfileInfoPredictorStats.CREATOR.createFromParcel(parcel)
            }else {
                null
            }

            return FullUserProfilePredictionsStats(oFirstTeam,oWomen)
        }

        override fun newArray(size: Int): Array<FullUserProfilePredictionsStats?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<FullUserProfilePredictionsStats> = Creator()
    }
}
