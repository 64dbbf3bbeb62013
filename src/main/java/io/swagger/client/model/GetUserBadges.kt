/*
 * Holds a user's badges as an optional list, mapped from the JSON key and parcelled by hand.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetUserBadges (
    @Json(name = "userBadges") val userBadges: List<Badge>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The leading int tells a null list (0) from a present one (1, then its size). For
        // example, two badges write 1, then 2, then each badge's own data. The reader mirrors this
        // inside an invoked lambda that builds the nullable list.
        if (userBadges == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(userBadges.size)
            for (userBadgesItem in userBadges) userBadgesItem.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField val CREATOR = object:Parcelable.Creator<GetUserBadges> {
            override fun createFromParcel(source: Parcel) = 
                with(source) {GetUserBadges(
                    {
                        if (readInt() == 0) null
                        else with(mutableListOf<Badge>()) {
                            repeat(readInt()) { add(Badge.CREATOR.createFromParcel(source)) }
                            this}}.invoke())}

            override fun newArray(size: Int) = arrayOfNulls<GetUserBadges>(size)}}}
