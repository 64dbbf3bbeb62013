/*
 * Carries one GigyaComment plus status and error codes from a response, and turns them into a
 * Parcel and back. Each nullable field is written as an int flag (1 present, 0 absent), followed
 * by its value only when present. createFromParcel reads the fields in the same order: comment,
 * statusCode, errorCode. Both methods must change together.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CommentResponse(
    val comment      :GigyaComment?,
    override val statusCode :Int?,
    override val errorCode :Int?
) : GigyaResponse, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (comment != null) {
            parcel.writeInt(1)
            // The comment writes its own fields inline here, so GigyaComment.CREATOR must read
            // back exactly what it wrote before the next flag is read.
            comment.writeToParcel(parcel, 0)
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

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CommentResponse> = object :
            Parcelable.Creator<CommentResponse> {
            override fun createFromParcel(parcel: Parcel): CommentResponse {
                return CommentResponse(
                    when (parcel.readInt()) {
                            0 -> null
                            else -> GigyaComment.CREATOR.createFromParcel(parcel)
                    },
                    when (parcel.readInt()) {
                        // Flag 1 followed by 404 gives statusCode 404. Flag 0 gives null and reads
                        // nothing more, and any nonzero flag counts as present.
                        0 -> null
                        else -> parcel.readInt()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    }
                )
            }

            override fun newArray(size: Int): Array<CommentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
