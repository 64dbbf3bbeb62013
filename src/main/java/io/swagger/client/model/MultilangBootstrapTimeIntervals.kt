/*
 * Holds the matchCentre time-interval settings parsed by Moshi. It parcels them by passing the
 * Parcel straight to MatchCentreTimeIntervals and adds no fields of its own.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MultilangBootstrapTimeIntervals (

    @Json(name = "matchCentre")
    val matchCentre: io.swagger.client.model.MatchCentreTimeIntervals
) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flag is needed because matchCentre is non-null, and createFromParcel always
        // reads exactly one MatchCentreTimeIntervals back.
        matchCentre.writeToParcel(parcel, 0)
    }

    class Creator : Parcelable.Creator<MultilangBootstrapTimeIntervals> {
        override fun createFromParcel(parcel: Parcel) = MultilangBootstrapTimeIntervals(
            MatchCentreTimeIntervals.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = kotlin.arrayOfNulls<MultilangBootstrapTimeIntervals>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MultilangBootstrapTimeIntervals> = Creator()
    }
}
