/*
 * Groups a list of Tab objects under a type string. In the parcel, the type is written first, then
 * the tab count, then each tab inline through Tab.writeToParcel. Tab.CREATOR reads the tabs back
 * in the same order. Because no class name is stored, every element is assumed to be a Tab.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Tabs (

    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "tabs")
    val tabs: kotlin.collections.List<Tab>
) : BaseComponent, Parcelable {

    /**
    * 
    * Values: TABS
    */
    enum class TypeEnum(val value: kotlin.String) {

        /**
         * Moshi maps the JSON string tabs to TABS. toString returns that same string.
         */
        @Json(name = "tabs")
        TABS("tabs");

        /**
        * Returns the API value instead of the enum constant name.
        */
        override fun toString(): kotlin.String =
            value
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        parcel.writeInt(this.tabs.size)
        for (tab in this.tabs) {
            // Each tab is written inline with flags 0, so its fields follow one another directly
            // in this parcel.
            tab.writeToParcel(parcel, 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Tabs> = object : Parcelable.Creator<Tabs> {
            override fun createFromParcel(parcel: Parcel): Tabs {
                val type = parcel.readString()
                // The count read here decides how many times Tab.CREATOR consumes a tab's fields.
                // A count of 0 yields an empty list.
                val size = parcel.readInt()
                val tabs = ArrayList<Tab>(size)
                repeat(size) {
                    tabs.add(Tab.CREATOR.createFromParcel(parcel))
                }
                return Tabs(
                    type = type,
                    tabs = tabs
                )
            }

            override fun newArray(size: Int): Array<Tabs?> =
                arrayOfNulls(size)
        }
    }
}
