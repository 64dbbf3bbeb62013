/*
 * Project holds a project's name, URL and description, all nullable, and writes them to a Parcel
 * in that order. Equality and hashing use only name and URL, so two projects that differ only in
 * description compare equal.
 */
package com.jalnenix.common.licenses.model

import android.os.Parcel
import android.os.Parcelable

class Project(
    val name: String?,
    val url: String?,
    val description: String?
) : Parcelable {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val project = o as Project

        // The names count as different if one is null and the other is not, or if both are
        // non-null and unequal.
        return if (if (name != null) name != project.name else project.name != null)
            false
        else if (url != null) {
            url == project.url
        } else project.url == null
    }

    override fun hashCode(): Int {
        var result = if (name != null) name.hashCode() else 0
        // The hash uses the 31-multiplier combination; for example, a null name and a null url
        // give 31*0+0 = 0.
        result = 31 * result + if (url != null) url.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Project(name=$name, url=$url, description=$description)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Project> {
            override fun createFromParcel(parcel: Parcel): Project {
                return Project(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Project?> = arrayOfNulls(size)
        }
    }
}
