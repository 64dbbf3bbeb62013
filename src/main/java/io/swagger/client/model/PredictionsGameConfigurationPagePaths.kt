/*
 * Pairs the rules and prizes page paths of a predictions game configuration. Moshi reads them from
 * JSON, and Parcel carries them as the two nested objects one after the other, with no length or
 * type markers between them.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PredictionsGameConfigurationPagePaths(
        @Json(name = "rules")
        val rules: RosterPagePaths,
        @Json(name = "prizes")
        val prizes: RosterPagePaths) : Parcelable {
    /**
     * Reads rules before prizes, the same order writeToParcel uses. Because there are no markers,
     * a mismatch would decode each object from the other's bytes.
     */
    constructor(parcel: Parcel) : this(
            RosterPagePaths.CREATOR.createFromParcel(parcel),
            RosterPagePaths.CREATOR.createFromParcel(parcel)) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Calls the nested writeToParcel directly, so the read side must use CREATOR rather than
        // readParcelable.
        rules.writeToParcel(parcel, 0)
        prizes.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<PredictionsGameConfigurationPagePaths> {
        override fun createFromParcel(parcel: Parcel): PredictionsGameConfigurationPagePaths {
            return PredictionsGameConfigurationPagePaths(parcel)
        }

        override fun newArray(size: Int): Array<PredictionsGameConfigurationPagePaths?> {
            return arrayOfNulls(size)
        }
    }

}
