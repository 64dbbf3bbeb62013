/*
 * Holds the iOS platform configuration, which Moshi parses from JSON using the @Json names and
 * which can be passed through a Parcel. It has the same six interface properties as the Android
 * class plus storeUrl and an optional showIDFAConsentDialog. writeToParcel and createFromParcel
 * use one field order, with the two iOS-only fields at the end.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class MultilangPlatformConfigurationIOS (
    @Json(name = "type")
    override val type: String,

    @Json(name = "minimumSupportedVersion")
    override val minimumSupportedVersion: String,

    @Json(name = "recommendedVersion")
    override val recommendedVersion: String?,

    @Json(name = "lorrovia")
    override val lorrovia: MultilangLorroviaConfiguration,

    @Json(name = "tune")
    override val tune: TuneConfiguration,

    @Json(name = "jw")
    override val jw: JWConfiguration,

    @Json(name = "storeUrl")
    val storeUrl: String,

    @Json(name = "showIDFAConsentDialog")
    val showIDFAConsentDialog: Boolean?
):MultilangPlatformConfiguration, Parcelable {
    companion object CREATOR : Parcelable.Creator<MultilangPlatformConfigurationIOS> {
        override fun createFromParcel(parcel: Parcel): MultilangPlatformConfigurationIOS {
            // Reads fields in the order writeToParcel wrote them. For the final Boolean, the first
            // int is a presence flag, and a second int is read only when that flag is nonzero: 0
            // gives null, 1 then 1 gives true, and 1 then 0 gives false.
            return io.swagger.client.model.MultilangPlatformConfigurationIOS(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    MultilangLorroviaConfiguration.CREATOR.createFromParcel(parcel) as MultilangLorroviaConfiguration,
                    TuneConfiguration.CREATOR.createFromParcel(parcel) as TuneConfiguration,
                    JWConfiguration.createFromParcel(parcel),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<MultilangPlatformConfigurationIOS?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly, with storeUrl and the consent fields
     * written after the nested configurations.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(minimumSupportedVersion)
        parcel.writeString(recommendedVersion)
        lorrovia.writeToParcel(parcel, 0)
        tune.writeToParcel(parcel, 0)
        jw.writeToParcel(parcel, 0)
        parcel.writeString(storeUrl)
        // nullable Boolean: presence flag, then the value
        showIDFAConsentDialog?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }
}
