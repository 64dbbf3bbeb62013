package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Lorrovia configuration
 *
 * @param appId appId for Lorrovia initialisation
 * @param formId formId for Lorrovia initialisation
*/
data class LorroviaConfiguration (
    /* appId for Lorrovia initialisation */
    @Json(name = "appId")
    val appId: String,
    /* formId for Lorrovia initialisation */
    @Json(name = "formId")
    val formId: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is appId, then formId. Both are Strings, so a mismatched read order would
     * silently swap them instead of failing.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(appId)
        parcel.writeString(formId)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<LorroviaConfiguration> {
            override fun newArray(size: Int): Array<LorroviaConfiguration?> = arrayOfNulls(size)

            // The fields are read in write order: appId first, then formId. A null value throws on
            // !!.
            override fun createFromParcel(parcel: Parcel): LorroviaConfiguration = LorroviaConfiguration(
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }
    }
}
