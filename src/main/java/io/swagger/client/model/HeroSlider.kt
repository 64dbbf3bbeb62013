/*
 * Models a slider component holding a list of slides, which Moshi maps from JSON and Android sends
 * through Parcels. writeToParcel stores the type, a slide count and each slide inline, and CREATOR
 * reads them back in the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class HeroSlider (

        /* type for component */
        @Json(name = "type")
        override val type: String,

        @Json(name = "slides")
        val slides: List<Slide>

) : BaseComponent, Parcelable
{

    // The annotation gives the constant its JSON spelling, and toString returns that same string.
    enum class TypeEnum(val value: String) {
        @Json(name = "hero-slider")
        HERO_SLIDER("hero-slider");


        override fun toString(): String {
            return value.toString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(type)

        // No presence flag is written because slides is non-null. For example, three slides give
        // the count 3 followed by three slide records, which Slide.CREATOR reads back.
        parcel.writeInt(slides.size)
        slides.forEach {
            it.writeToParcel(parcel, 0)
        }

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HeroSlider> {
            override fun createFromParcel(parcel: Parcel): HeroSlider {
                val type = parcel.readString()
                val size = parcel.readInt()
                return HeroSlider(type, ArrayList<Slide>(size).apply {
                        repeat(size) {
                            add(Slide.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<HeroSlider?> {
                return arrayOfNulls(size)
            }
        }
    }


}
