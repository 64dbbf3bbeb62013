/*
 * Wraps a live-stream announcement module as one LiveStreamStatus case and makes it Parcelable, so
 * it can be written to and restored from an Android Parcel; the module is the only value written
 * and read back.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.os.Parcel
import android.os.Parcelable

import io.swagger.client.model.MatchCentreLiveStreamAnnouncementModule

data class AnnouncementLiveStream(val liveStream: MatchCentreLiveStreamAnnouncementModule) : LiveStreamStatus(), Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(liveStream, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<AnnouncementLiveStream> {

			override fun createFromParcel(parcel: Parcel): AnnouncementLiveStream {
				// Reads back the single parcelable that writeToParcel wrote; the cast fails if the
				// value read is null or of another type.
				return AnnouncementLiveStream(parcel.readParcelable<Parcelable>(
					AnnouncementLiveStream::class.java.classLoader
				) as MatchCentreLiveStreamAnnouncementModule)
			}

			override fun newArray(size: Int): Array<AnnouncementLiveStream?> = arrayOfNulls(size)
		}
	}
}
