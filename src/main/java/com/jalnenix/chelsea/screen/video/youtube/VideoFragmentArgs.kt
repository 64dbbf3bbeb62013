/*
 * Carries a video id and a key between components as a Parcelable, with value equality over both
 * fields.
 */
package com.jalnenix.chelsea.screen.video.youtube

import android.os.Parcel
import android.os.Parcelable

class VideoFragmentArgs(val id: String, val key: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoFragmentArgs) return false

        if (id != other.id) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoFragmentArgs(id=$id, key=$key)"
    }

    /**
     * Writes id before key; createFromParcel reads them back in that same order, so reordering
     * either side swaps the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(key)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoFragmentArgs> {
            override fun createFromParcel(parcel: Parcel): VideoFragmentArgs =
                VideoFragmentArgs(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<VideoFragmentArgs?> = arrayOfNulls(size)
        }
    }
}
