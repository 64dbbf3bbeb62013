/*
 * Holds a live-stream announcement entry whose fields are mapped from JSON by their Moshi names,
 * and lets it be passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must go through the fields in the same order: type, title, image, then
 * date.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class MatchCentreLiveStreamAnnouncementModule (
    @Json(name = "type")
    override val type: String,
    @Json(name = "title")
    override val title: String,
    @Json(name = "image")
    override val image: Image,
    @Json(name = "date")
    val date: Timestamp?
) : MatchCentreLiveStreamModule {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeParcelable(image, flags)
        // A null date is written as a null serializable, and the nullable cast on the read side
        // turns it back into null.
        parcel.writeSerializable(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchCentreLiveStreamAnnouncementModule> = object : Parcelable.Creator<MatchCentreLiveStreamAnnouncementModule> {
            override fun createFromParcel(parcel: Parcel): MatchCentreLiveStreamAnnouncementModule {
                // Reads the fields in write order; the !! on the two strings and on the image
                // throws if a null was stored there.
                return MatchCentreLiveStreamAnnouncementModule(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(io.swagger.client.model.MatchCentreLiveStreamAnnouncementModule::class.java.classLoader)!!,
                    parcel.readSerializable() as Timestamp?
                )
            }

            override fun newArray(p0: Int): Array<MatchCentreLiveStreamAnnouncementModule?> {
                return arrayOfNulls(p0)
            }

        }

    }


}
