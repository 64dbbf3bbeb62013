/*
 * Live stream status that holds the stream module and a closed flag. It is made Parcelable by
 * hand, so it can be written to a parcel and rebuilt from one.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.os.Parcel
import android.os.Parcelable
import io.swagger.client.model.MatchCentreLiveStreamVideoModule

data class RegularLiveStream(val liveStream: MatchCentreLiveStreamVideoModule,
                             val isClosed: Boolean) : LiveStreamStatus(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(liveStream, flags)
        dest.writeInt(if (isClosed) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegularLiveStream> {

            // Fields are read in the order writeToParcel writes them: the stream first, then the
            // closed flag as an int, where any non-zero value means true.
            override fun createFromParcel(source: Parcel): RegularLiveStream = RegularLiveStream(
                    source.readParcelable(RegularLiveStream::class.java.classLoader),
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<RegularLiveStream?> = arrayOfNulls(size)
        }
    }
}
