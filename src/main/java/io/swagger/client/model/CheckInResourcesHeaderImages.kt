/*
 * Groups three required images, one for each of the men's team, the women's team and the
 * development squad team, for JSON mapping and Parcelable transfer. The three images are written
 * and read in the same order. Reading uses !!, so a null in any slot throws a NullPointerException
 * instead of building the object.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CheckInResourcesHeaderImages (
    @Json(name = "menTeam")

    val menTeam: Image, 

    @Json(name = "womenTeam")

    val womenTeam: Image, 

    @Json(name = "developmentSquadTeam")

    val developmentSquadTeam: Image

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CheckInResources calls this directly, so these three entries sit inline inside the parent's
     * parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(menTeam, flags)
        dest.writeParcelable(womenTeam, flags)
        dest.writeParcelable(developmentSquadTeam, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckInResourcesHeaderImages> = object : Parcelable.Creator<CheckInResourcesHeaderImages> {
            override fun createFromParcel(source: Parcel): CheckInResourcesHeaderImages {
                return CheckInResourcesHeaderImages(
                source.readParcelable<Image>(CheckInResourcesHeaderImages::class.java.classLoader)!!,
                source.readParcelable<Image>(CheckInResourcesHeaderImages::class.java.classLoader)!!,
                source.readParcelable<Image>(CheckInResourcesHeaderImages::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CheckInResourcesHeaderImages?> {
                return arrayOfNulls(size)
            }
         }
    }

}
