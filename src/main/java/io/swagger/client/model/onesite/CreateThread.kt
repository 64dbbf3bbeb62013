/*
 * Holds the result of creating a thread, a string item plus a code and message, and copies all
 * three through a Parcel in a fixed order.
 */
package io.swagger.client.model.onesite

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CreateThread(
		@Json(name = "item")
		val item: String,
		@Json(name = "code")
		val code: Int,
		@Json(name = "message")
		val message: String) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()) {
    }

    /**
     * Writes item, then code, then message. The Parcel constructor reads them back in the same
     * order, so changing only one side shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(item)
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateThread> {
        override fun createFromParcel(parcel: Parcel): CreateThread {
            return CreateThread(parcel)
        }

        override fun newArray(size: Int): Array<CreateThread?> {
            return arrayOfNulls(size)
        }
    }
}
