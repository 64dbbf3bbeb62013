package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Simple text, one or more words that make up a sentence that is all on the same line.
 *
 * @param type
 * @param text A string value used to hold one or more words that make up a sentence that is all on the same line.
 * @param content A second get-only string value used to hold one or more words that make up a sentence that is all on the same line.
 * @param style
*/
data class Text (
    @Json(name = "type")
    override val type: String,
    /* A string value used to hold one or more words that make up a sentence that is all on the same line. */
    @Json(name = "text")
    override val text: String?,
    /* A second get-only string value used to hold one or more words that make up a sentence that is all on the same line. */
    @Json(name = "content")
    override val content: String,
    @Json(name = "style")
    override val style: BaseText.StyleEnum?
): BaseText, Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(type)
        // text may be null. writeString accepts null and readString returns it, so this field is
        // read back without a null check.
        parcel.writeString(text)
        parcel.writeString(content)
// Style uses a presence flag, then the enum constant name, which is restored with
// StyleEnum.valueOf. Renaming a constant breaks reading existing parcels.
style?.let {
        parcel.writeInt(1)
        parcel.writeString(it.name)
} ?: run {
        parcel.writeInt(0)
}    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Text> {
            override fun newArray(size: Int): Array<Text?> = arrayOfNulls(size)

            // The read order mirrors the write order. A null type or content throws on !! because
            // the constructor requires both.
            override fun createFromParcel(parcel: Parcel): Text = Text(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
if(parcel.readInt() != 0) BaseText.StyleEnum.valueOf(parcel.readString()!!) else null                )
        }
    }
}
