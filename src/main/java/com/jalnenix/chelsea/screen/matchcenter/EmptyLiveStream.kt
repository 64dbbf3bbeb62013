/*
 * Singleton live-stream status with no data; parceling writes a marker int so the creator can
 * return the same instance.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.os.Parcel
import android.os.Parcelable

object EmptyLiveStream : LiveStreamStatus(), Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(1)
	}

	override fun describeContents(): Int {
		return 0
	}

	@JvmField
	val CREATOR = object : Parcelable.Creator<EmptyLiveStream?> {
		override fun createFromParcel(parcel: Parcel): EmptyLiveStream? {
			// Any nonzero marker yields the singleton; zero yields null.
			return if (parcel.readInt() != 0) EmptyLiveStream else null
		}

		override fun newArray(size: Int): Array<EmptyLiveStream?> {
			return arrayOfNulls(size)
		}
	}

}
