/*
 * Wraps an optional StreamInfo with the status and error codes that GigyaResponse requires. It
 * parcels them by hand in a fixed order: stream info, then status code, then error code, each
 * behind a presence flag.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StreamInfoResponse(
    val streamInfo: StreamInfo?,
    override val statusCode: Int?,
    override val errorCode: Int?
) : GigyaResponse, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (streamInfo != null) {
            parcel.writeInt(1)
            // The nested object is written inline with no type marker of its own, so the reader
            // must call StreamInfo.CREATOR at exactly this position.
            streamInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (statusCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(statusCode)
        } else {
            parcel.writeInt(0)
        }
        if (errorCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StreamInfoResponse> {
        override fun createFromParcel(parcel: Parcel): StreamInfoResponse {
            // Reads follow the write order. A null streamInfo leaves only a 0 flag, so the next
            // int read is the status flag.
            return StreamInfoResponse(
                if (parcel.readInt() != 0) StreamInfo.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<StreamInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamInfoResponse> = Creator()
    }
}
