/*
 * Wraps one embed code template string so it can be read from JSON and passed in a Parcel.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetRiddleEmbedCodeTemplate (
    @Json(name = "embedCodeTemplate") val embedCodeTemplate: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The template is the only value written, so createFromParcel reads back a single string
        // at the same position.
        dest.writeString(embedCodeTemplate)
    }

    companion object {
        @JvmField val CREATOR = object:Parcelable.Creator<GetRiddleEmbedCodeTemplate> {
            override fun createFromParcel(source: Parcel) = 
                with(source) { GetRiddleEmbedCodeTemplate(readString())}

            override fun newArray(size: Int) = arrayOfNulls<GetRiddleEmbedCodeTemplate>(size)}}}
