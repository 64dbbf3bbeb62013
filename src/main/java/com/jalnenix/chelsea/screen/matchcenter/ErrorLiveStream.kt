/*
 * Live-stream status for a failed video stream, holding the module, an error string resource id
 * and two flags, which are parceled in a fixed order.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.os.Parcel
import android.os.Parcelable

import io.swagger.client.model.MatchCentreLiveStreamVideoModule

data class ErrorLiveStream(
	val liveStream: MatchCentreLiveStreamVideoModule,
	val errorMessageRes: Int,
	val isClosed: Boolean,
	val retriableError: Boolean
) : LiveStreamStatus(), Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(liveStream, flags)
		parcel.writeInt(errorMessageRes)
		// Booleans are written as 1 or 0 ints, and createFromParcel reads them back as nonzero
		// checks.
		parcel.writeInt(if (isClosed) 1 else 0)
		parcel.writeInt(if (retriableError) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ErrorLiveStream> {
			override fun createFromParcel(parcel: Parcel): ErrorLiveStream {
				// Arguments are read in the same order they were written; a null module throws
				// here.
				return ErrorLiveStream(parcel.readParcelable(ErrorLiveStream::class.java.classLoader)!!, parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0)
			}

			override fun newArray(size: Int): Array<ErrorLiveStream?> {
				return arrayOfNulls(size)
			}
		}
	}
}
