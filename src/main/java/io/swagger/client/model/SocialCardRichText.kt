/*
 * Carries a card's text as a plain string plus a list of markup spans, and parcels them as the
 * string, the span count and then each span in list order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class SocialCardRichText (
    @Json(name = "plain" )
    val plain: String,
    @Json(name = "markup" )
    val markup: List<Span>
) : Parcelable { 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plain)
        // The count tells the reader how many spans follow. For example, two spans give the int 2
        // and then two span payloads, and an empty list writes only 0 and reads back as an empty
        // list.
        parcel.writeInt(markup.size)
        markup.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SocialCardRichText> {
        override fun createFromParcel(parcel: Parcel): SocialCardRichText {
            return SocialCardRichText(
                parcel.readString(),
                mutableListOf<Span>().apply {
                    repeat(parcel.readInt()) {
                        add(creatorOf<Span>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SocialCardRichText?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialCardRichText> = Creator()
    }


}
