/*
 * Holds a hero component that Moshi reads from JSON under the annotated key names, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order. CREATOR.createFromParcel reads them back in that same order, so both sides must change
 * together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Hero (

        @Json(name = "type")
        override val type: String,
        @Json(name = "title")
        override val title: String?,
        @Json(name = "id")
        override val id: String?,
        @Json(name = "image")
        override val image: Image?,
        @Json(name = "url")
        override val url: String?,
        @Json(name = "children")
        override val children: List<BaseComponent>?) : BaseHero, Parcelable


{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(type)

        parcel.writeString(title)

        parcel.writeString(id)

        parcel.writeParcelable(image, flags)

        parcel.writeString(url)

        // A presence flag comes before the list so that null and empty stay distinct. Null writes
        // just 0, an empty list writes 1 then 0, and two children write 1, 2 and then two
        // parcelable records.
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            children.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Hero> {
            override fun createFromParcel(parcel: Parcel): Hero {

                val type = parcel.readString()
                val title = parcel.readString()
                val id = parcel.readString()
                // Hero's class loader resolves the class name that writeParcelable stored for the
                // image and for each child.
                val image = parcel.readParcelable<Image>(Hero::class.java.classLoader)
                val url = parcel.readString()
                val children = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<BaseComponent>(size).apply {
                        repeat(size) {
                            add(parcel.readParcelable(Hero::class.java.classLoader))
                        }
                    }
                } else null

                return Hero(type, title, id, image, url, children)
            }

            override fun newArray(size: Int): Array<Hero?> {
                return arrayOfNulls(size)
            }
        }
    }
}
