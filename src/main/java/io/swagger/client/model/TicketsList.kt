/*
 * Models a tickets list component whose only data is its type string, which is parcelled as one
 * string and read back by the creator.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A list of tickets.
 *
 * @param type
*/
data class TicketsList (
    @Json(name = "type")
    override val type: String
): BaseComponent, Parcelable {

    /**
     * 
     * Values: tickets-list
     */

    enum class TypeEnum(val value: kotlin.String) {

        @Json(name = "tickets-list")
        TICKETS_LIST("tickets-list");

        /**
         * Prints "tickets-list" rather than the constant name TICKETS_LIST.
         */
        override fun toString(): kotlin.String = value.toString()
	}


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(type)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<TicketsList> {
            override fun newArray(size: Int): Array<TicketsList?> = arrayOfNulls(size)

            // Because type is non-null, a null string at this position in the parcel throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): TicketsList = TicketsList(
                    parcel.readString()!!
            )
        }
    }
}
