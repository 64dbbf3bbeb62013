/*
 * Wraps a map from forum keys to OneSiteForum objects and parcels it as the entry count followed
 * by key-then-forum pairs. createFromParcel reads the same sequence into a LinkedHashMap, so
 * entries come back in the order they were written.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OneSiteBoard (

        @Json(name ="forums")
        val forums:Map<String, OneSiteForum>

) :Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.forums.size)


        for ((key,element) in this.forums) {
            // Each key goes just before its forum record, so the reader can pair them in one pass.
            dest.writeString(key)
            element.writeToParcel(dest, 0)
        }

    }
    companion object CREATOR : Parcelable.Creator<OneSiteBoard> {
        override fun createFromParcel(parcel: Parcel): OneSiteBoard {
                val size = parcel.readInt()

                // LinkedHashMap keeps the entries in insertion order, which is the parcel order.
                val forums : LinkedHashMap<String,OneSiteForum> = LinkedHashMap<String,OneSiteForum>(size)


                for (i in 0 until size)
                    // The key is read before the forum; a repeated key would overwrite the earlier
                    // entry.
                    forums[parcel.readString()] = OneSiteForum.createFromParcel(parcel)


                return OneSiteBoard(forums)
            }

        override fun newArray(size: Int): Array<OneSiteBoard?> {
            return arrayOfNulls(size)
        }
    }
    }
