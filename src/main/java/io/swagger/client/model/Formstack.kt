/*
 * Describes a form component with display text, embed code and a URL. It implements BaseComponent
 * through the type field and can be passed between Android components as a Parcel. The constructor
 * and writeToParcel share one field order, which the CREATOR companion relies on when rebuilding
 * instances.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Formstack (
        @Json(name = "type") override val type: String,
        @Json(name = "registrationRequired") val registrationRequired: Boolean?,
        @Json(name = "title") val title: String?,
        @Json(name = "ctaText") val ctaText: String,
        @Json(name = "embedCode") val embedCode: String,
        @Json(name = "url") val url: String
) : BaseComponent, Parcelable {
        /**
         * Values are read in the order they were written. The nullable Boolean takes one int as a
         * marker and, only when that marker is nonzero, a second int holding its value.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                // presence marker, followed by the value only when present
                if (registrationRequired != null) {
                        parcel.writeInt(1)
                        // For example, false is written as 1 then 0, which the constructor reads
                        // as present, then 0 != 0, giving false. A null value writes only a single
                        // 0.
                        parcel.writeInt(if (registrationRequired) 1 else 0)
                } else {
                        parcel.writeInt(0)
                }
                // The title is nullable, and the constructor reads it back with readString without
                // a non-null assertion, unlike the other strings.
                parcel.writeString(title)
                parcel.writeString(ctaText)
                parcel.writeString(embedCode)
                parcel.writeString(url)

        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Formstack> {
                override fun createFromParcel(parcel: Parcel): Formstack {
                        return Formstack(parcel)
                }

                override fun newArray(size: Int): Array<Formstack?> {
                        return arrayOfNulls(size)
                }
        }
}
