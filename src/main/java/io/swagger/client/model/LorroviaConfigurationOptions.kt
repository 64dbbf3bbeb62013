package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Configuration options for Lorrovia
 *
 * @param language language used in feedback form
 * @param formId formId for Lorrovia message
*/
data class LorroviaConfigurationOptions (
    /* language used in feedback form */
    @Json(name = "language")
    val language: String,
    /* formId for Lorrovia message */
    @Json(name = "formId")
    val formId: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is language, then formId. Both are Strings, so reading them in a different
     * order would silently swap the values.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(language)
        parcel.writeString(formId)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<LorroviaConfigurationOptions> {
            override fun newArray(size: Int): Array<LorroviaConfigurationOptions?> = arrayOfNulls(size)

            // The fields are read in write order: language first, then formId. A null value throws
            // on !!.
            override fun createFromParcel(parcel: Parcel): LorroviaConfigurationOptions = LorroviaConfigurationOptions(
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }
    }
}
