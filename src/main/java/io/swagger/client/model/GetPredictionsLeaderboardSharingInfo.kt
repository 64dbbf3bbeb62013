/*
 * Pairs a display image and a sharing image for a leaderboard, and parcels them as two nested
 * Parcelables in that order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetPredictionsLeaderboardSharingInfo (
    @Json(name = "displayImage") val displayImage: Image,
    @Json(name = "sharingImage") val sharingImage: Image
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores each object's class name before its data, so readParcelable needs
        // a class loader to rebuild it. The reader uses this class's loader for both reads, in the
        // same order.
        dest.writeParcelable(displayImage, flags)
        dest.writeParcelable(sharingImage, flags)
    }

    companion object {
        @JvmField val CREATOR = object:Parcelable.Creator<GetPredictionsLeaderboardSharingInfo> {
            override fun createFromParcel(source: Parcel) = 
                with(source) {GetPredictionsLeaderboardSharingInfo(readParcelable<Image>(
                    GetPredictionsLeaderboardSharingInfo::class.java.classLoader), 
                    readParcelable<Image>(
                    GetPredictionsLeaderboardSharingInfo::class.java.classLoader))}

            override fun newArray(size: Int) = arrayOfNulls<GetPredictionsLeaderboardSharingInfo>(size)}}}
