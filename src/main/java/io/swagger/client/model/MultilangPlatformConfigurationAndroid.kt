/*
 * Holds the Android platform configuration: Moshi maps each JSON key named in @Json onto a
 * constructor property, and the class implements MultilangPlatformConfiguration and Parcelable so
 * it can be sent through a Parcel. writeToParcel writes the three strings and then has each nested
 * configuration append its own data, and createFromParcel in the CREATOR companion reads that same
 * sequence back to build a new instance.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class MultilangPlatformConfigurationAndroid (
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
    override val jw: JWConfiguration
):MultilangPlatformConfiguration, Parcelable {
    companion object CREATOR : Parcelable.Creator<MultilangPlatformConfigurationAndroid> {
        override fun createFromParcel(parcel: Parcel): MultilangPlatformConfigurationAndroid {
            // Each nested configuration reads its own part of the same parcel, so it must read
            // exactly what its writeToParcel wrote. The two required strings use !!, so a null
            // there throws, while recommendedVersion can come back null.
            return io.swagger.client.model.MultilangPlatformConfigurationAndroid(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                MultilangLorroviaConfiguration.CREATOR.createFromParcel(parcel) as MultilangLorroviaConfiguration,
                TuneConfiguration.CREATOR.createFromParcel(parcel) as TuneConfiguration,
                JWConfiguration.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MultilangPlatformConfigurationAndroid?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel format. createFromParcel reads type, minimumSupportedVersion,
     * recommendedVersion, lorrovia, tune and jw in exactly this order, so adding or reordering a
     * field means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(minimumSupportedVersion)
        parcel.writeString(recommendedVersion)
        lorrovia.writeToParcel(parcel, 0)
        tune.writeToParcel(parcel, 0)
        jw.writeToParcel(parcel, 0)
    }
}
