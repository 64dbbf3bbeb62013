/*
 * Holds one boxset's JSON fields, mapped by Moshi through the @Json names, and lets it travel
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * The Boolean is stored as an int, and the nullable personalizationConfig is preceded by a 1/0
 * presence flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Boxset description
 */
data class Boxset(

    @Json(name = "type") override val type: kotlin.String, 

    @Json(name = "title") val title: kotlin.String, 

    @Json(name = "description") val description: kotlin.String, 

    @Json(name = "posterImage") val posterImage: Image, 

    @Json(name = "dvdCaseImage") val dvdCaseImage: Image, 

    @Json(name = "contentPath") val contentPath: kotlin.String, 

    @Json(name = "autoplay") val autoplay: kotlin.Boolean, 

    @Json(name = "mobileSharingUrl") val mobileSharingUrl: kotlin.String?, 

    @Json(name = "personalizationConfig") val personalizationConfig: PersonalizationConfig?
) : BaseComponent, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Boxset> = Creator()
    }

    class Creator : Parcelable.Creator<Boxset> {
        override fun createFromParcel(source: Parcel): Boxset {
            // Reads the values in the exact order writeToParcel writes them: any nonzero int
            // becomes autoplay = true, and personalizationConfig is read only when the flag before
            // it is nonzero.
            return Boxset(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable(Boxset::class.java.classLoader),
                source.readParcelable(Boxset::class.java.classLoader),
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                if (source.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<Boxset?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(description)
        // writeParcelable also writes the class name, which is why the matching readParcelable
        // calls need a class loader.
        dest.writeParcelable(posterImage, flags)
        dest.writeParcelable(dvdCaseImage, flags)
        dest.writeString(contentPath)
        // Parcel has no boolean write here, so true is written as 1 and false as 0, matching
        // readInt() != 0 on the read side.
        dest.writeInt((if (autoplay) 1 else 0))
        dest.writeString(mobileSharingUrl)

        // A present config writes 1 and then its contents; a null config writes a single 0 and
        // nothing else.
        val parcelable = personalizationConfig as Parcelable?
        if (parcelable != null) {
            dest.writeInt(1)
            parcelable.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
