/*
 * Models one tab as a type string, a title, an optional default flag and a list of nested
 * components. Moshi maps it from JSON by the names in the annotations, and Parcel carries it
 * between Android components. writeToParcel and CREATOR.createFromParcel must agree field by
 * field: type, title, a presence flag and then the default flag, and a count and then each
 * component. If one order changes without the other, every later field is misread.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Tab (

    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "title")
    val title: kotlin.String,

    @Json(name = "isDefault")
    val isDefault: kotlin.Boolean?,

    @Json(name = "components")
    val components: kotlin.collections.List<BaseComponent>
) : BaseComponent, Parcelable {

    /**
    * 
    * Values: TAB
    */
    enum class TypeEnum(val value: kotlin.String) {

        @Json(name = "tab")
        TAB("tab");

        /**
        * Returns the API value instead of the enum constant name.
        */
        override fun toString(): kotlin.String =
            value
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        parcel.writeString(this.title)
        // presence flag followed by the value
        val isDefault = this.isDefault
        // When isDefault is false, two ints are written, 1 and then 0. When it is null, only 0 is
        // written, so the reader consumes one or two ints.
        if (isDefault != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The count goes first so the reader knows how many components to read. An empty list
        // writes only 0.
        parcel.writeInt(this.components.size)
        for (component in this.components) {
            // writeParcelable records the class name ahead of the contents, so the reader can
            // rebuild each component as its concrete class.
            parcel.writeParcelable(component, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Tab> = object : Parcelable.Creator<Tab> {
            override fun createFromParcel(parcel: Parcel): Tab {
                val type = parcel.readString()
                val title = parcel.readString()
                // The second int is read only when the presence int is nonzero, which mirrors the
                // write exactly.
                val isDefault = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val size = parcel.readInt()
                val components = ArrayList<BaseComponent>(size)
                repeat(size) {
                    // Tab's class loader resolves the class name that writeParcelable stored for
                    // each component.
                    components.add(parcel.readParcelable(Tab::class.java.classLoader))
                }
                return Tab(
                    type = type,
                    title = title,
                    isDefault = isDefault,
                    components = components
                )
            }

            override fun newArray(size: Int): Array<Tab?> =
                arrayOfNulls(size)
        }
    }
}
