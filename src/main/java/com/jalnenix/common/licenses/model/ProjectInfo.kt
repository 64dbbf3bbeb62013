/*
 * ProjectInfo holds the top-level project's name, URL and description, together with its own
 * licenses and its dependencies, and writes them all into one Parcel. Both lists are written as a
 * count followed by that many records, and CREATOR rebuilds them into new ArrayLists in the same
 * order.
 */
package com.jalnenix.common.licenses.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains licenses of current project and all its dependencies
 */
data class ProjectInfo(
    val name: String?,
    val url: String?,
    val description: String?,
    val licenses: MutableList<License>,
    val dependencies: MutableList<Dependency>
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(description)
        // The license records must come before the dependency count, because createFromParcel
        // reads the licenses first and relies on the count to know where they end.
        dest.writeInt(licenses.size)
        licenses.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(dependencies.size)
        dependencies.forEach { it.writeToParcel(dest, 0) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProjectInfo> {
            override fun createFromParcel(parcel: Parcel): ProjectInfo {
                return ProjectInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    arrayListOf<License>().apply {
                        repeat(parcel.readInt()) {
                            add(License.CREATOR.createFromParcel(parcel))
                        }
                    },
                    arrayListOf<Dependency>().apply {
                        // Each Dependency reads its own nested Project and licenses, so any change
                        // to Dependency's Parcel layout shifts everything read after it.
                        repeat(parcel.readInt()) {
                            add(Dependency.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ProjectInfo?> = arrayOfNulls(size)
        }
    }
}
