/*
 * Bundles a home and an away Team into one Parcelable so the pair can be passed between Android
 * components, and writeToParcel and CREATOR must keep the same field order.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import android.os.Parcel
import android.os.Parcelable

import io.swagger.client.model.Team

data class TeamsVersusItem(
    val homeTeam: Team,
    val awayTeam: Team
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamsVersusItem> = object : Parcelable.Creator<TeamsVersusItem> {
            // Reads home first, then away, mirroring writeToParcel, and the !! makes a missing
            // team throw rather than yield a null.
            override fun createFromParcel(source: Parcel): TeamsVersusItem = TeamsVersusItem(
                source.readParcelable<Team>(TeamsVersusItem::class.java.classLoader)!!,
                source.readParcelable<Team>(TeamsVersusItem::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<TeamsVersusItem?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(homeTeam, flags)
        writeParcelable(awayTeam, flags)
    }

    override fun describeContents() = 0
}
