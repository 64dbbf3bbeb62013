package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One entry of the static countries list: the shown name and the two-letter code the profiles
 * store as their country.
 */
data class Country (
    @Json(name = "name")
    val name: String,
    @Json(name = "value")
    val value: String
): Parcelable {
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Country> {
             override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
             // Reads name, then value, in the order writeToParcel writes them.
             override fun createFromParcel(input: Parcel) = Country(
                 input.readString(),
                 input.readString()
             )
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(target: Parcel, flags: Int) {
          target.writeString(name)
          target.writeString(value)
    }
}
