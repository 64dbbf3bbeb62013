/*
 * Holds a titled list of schedule items and stores it in an Android Parcel. The list is written as
 * a count followed by each item, and CREATOR reads the count and then that many items in the same
 * order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LiveStreamSchedule(
    @Json(name = "type")
    override val type: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "schedule")
    val schedule: List<LiveStreamScheduleItem>
) : BaseComponent, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        // The reader needs the size up front to know how many items follow, so it is written
        // before the items.
        parcel.writeInt(schedule.size)
        // Items are written inline with flags 0 and no class name, matching the creator-based
        // reads below.
        schedule.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveStreamSchedule> = object :
            Parcelable.Creator<LiveStreamSchedule> {
            override fun createFromParcel(parcel: Parcel) =
                LiveStreamSchedule(
                    type = parcel.readString()!!,
                    title = parcel.readString()!!,
                    schedule = parcel.readInt().let { count ->
                        ArrayList<LiveStreamScheduleItem>(count).apply {
                            // The loop reads exactly count items. For example, a count of 3 makes
                            // three reads, and a count of 0 gives an empty list.
                            while (this.size < count) {
                                this.add(creatorOf<LiveStreamScheduleItem>().createFromParcel(parcel) as LiveStreamScheduleItem)
                            }
                        }
                    }
                )

            override fun newArray(size: Int) = arrayOfNulls<LiveStreamSchedule?>(size)
        }
    }
}
