/*
 * Maps a match centre hero from JSON and parcels it for passing between Android components, with
 * nested lists of components and buttons. writeToParcel flattens scalar fields, then the optional
 * children list and the required buttons list, each as a count followed by items. createFromParcel
 * consumes the same sequence and rebuilds the lists, so the write and read order must stay
 * identical.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchCentreHero(
        @Json(name = "type") override val type: String,
        @Json(name = "title") override val title: String?,
        @Json(name = "id") override val id: String?,
        @Json(name = "image") override val image: Image?,
        @Json(name = "url") override val url: String?,
        @Json(name = "children") override val children: List<BaseComponent>?,
        @Json(name = "buttons") val buttons: List<Button>) : BaseHero, Parcelable {


    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(id)
        // writeParcelable tags the object with its class name so readParcelable can rebuild it
        // with the class loader supplied on read.
        parcel.writeParcelable(image, flags)
        parcel.writeString(url)
        // Presence flag, then size, then each item
        if (children != null) {
            parcel.writeInt(1)
            // For two children this writes 1, 2, child, child; a null list writes only 0, and an
            // empty one writes 1, 0.
            parcel.writeInt(children.size)
            for (child in children) {
                parcel.writeParcelable(child, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // Buttons is non-null, so it has no presence flag, only the size; an empty list writes
        // just 0.
        parcel.writeInt(buttons.size)
        for (button in buttons) {
            parcel.writeParcelable(button, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MatchCentreHero> {
        /**
         * Each read consumes the next value in write order; a mismatch here corrupts every field
         * after it.
         */
        override fun createFromParcel(parcel: Parcel): MatchCentreHero {
            val type = parcel.readString()
            val title = parcel.readString()
            val id = parcel.readString()
            val image = parcel.readParcelable<Image>(MatchCentreHero::class.java.classLoader)
            val url = parcel.readString()
            val children: ArrayList<BaseComponent?>?
            if (parcel.readInt() != 0) {
                // The size sets the initial capacity and counts down one readParcelable per
                // element.
                var count = parcel.readInt()
                children = ArrayList(count)
                while (count != 0) {
                    children.add(parcel.readParcelable<BaseComponent>(MatchCentreHero::class.java.classLoader))
                    count--
                }
            } else {
                children = null
            }
            var buttonCount = parcel.readInt()
            // Elements are read into a nullable list because readParcelable returns a nullable
            // value.
            val buttons = ArrayList<Button?>(buttonCount)
            while (buttonCount != 0) {
                buttons.add(parcel.readParcelable<Button>(MatchCentreHero::class.java.classLoader))
                buttonCount--
            }
            // The casts only change the static list types; no element is checked for null, and
            // type!! throws if a null type was written.
            @Suppress("UNCHECKED_CAST")
            return MatchCentreHero(type!!, title, id, image, url,
                    children as List<BaseComponent>?, buttons as List<Button>)
        }

        /**
         * Android uses this to allocate typed arrays when reading MatchCentreHero arrays from a
         * parcel.
         */
        override fun newArray(size: Int): Array<MatchCentreHero?> {
            return arrayOfNulls(size)
        }
    }

}
