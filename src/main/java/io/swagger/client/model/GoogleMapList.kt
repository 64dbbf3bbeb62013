/*
 * Carries a list of Google Maps tabs that Moshi fills from JSON and that is passed between Android
 * components as a Parcel. writeToParcel writes the tab count and then each Tab in order, and
 * CREATOR reads the count and rebuilds that many Tabs, so both sides must stay in step.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Google Maps list view item data.
 */
data class GoogleMapList (

    @Json(name = "type")
    override val type: String,

    @Json(name = "maps")
    val maps: List<Tab>

): BaseComponent, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(type)
        // The count tells the reader how many Tabs follow; an empty list writes 0 and reads back
        // as an empty list.
        writeInt(maps.size)
        maps.forEach { map ->
            map.writeToParcel(this, 0)
        }
    }

    /**
    * Type
    *
    * Values: GOOGLE_MAP_LIST
    */
    enum class TypeEnum(val value: String) {
        @Json(name = "google-map-list")
        GOOGLE_MAP_LIST("google-map-list");

        /**
         * Override [toString()] to return the serialized value instead of the enum variable name.
         */
        override fun toString(): String = value
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<GoogleMapList> {
            override fun createFromParcel(parcel: Parcel): GoogleMapList = GoogleMapList(
                parcel.readString()!!,
                mutableListOf<Tab>().apply {
                    // The range bound is evaluated once, so readInt takes only the count; for a
                    // count of 3, three Tabs are then read.
                    for (i in 0 until parcel.readInt()) {
                        add(Tab.CREATOR.createFromParcel(parcel)!!)
                    }
                }
            )

            override fun newArray(size: Int): Array<GoogleMapList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
