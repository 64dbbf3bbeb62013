/*
 * Dependency describes one library dependency by its group, artifact, version, optional file,
 * owning Project and licenses. It can be built from a JSON object through create, or sent across a
 * Parcel. The Parcel form writes the Project and License records inline, so writeToParcel and
 * CREATOR must handle the fields in exactly the same order.
 */
package com.jalnenix.common.licenses.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class Dependency(
    val group: String,
    val artifact: String,
    val version: String,
    val file: String?,
    val project: Project,
    val licenses: List<License>
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(group)
        dest.writeString(artifact)
        dest.writeString(version)
        dest.writeString(file)
        // Project is written inline with no null marker or type tag, so createFromParcel must call
        // Project.CREATOR at this same position.
        project.writeToParcel(dest, 0)
        // The licenses are stored as a count followed by that many License records, and
        // createFromParcel uses the count to drive repeat.
        dest.writeInt(licenses.size)
        licenses.forEach { it.writeToParcel(dest, 0) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Dependency> {
            override fun createFromParcel(parcel: Parcel): Dependency {
                // Group, artifact and version are written as non-null strings, so the !! reads
                // fail only if the Parcel is out of step; file may come back null.
                return Dependency(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    Project.CREATOR.createFromParcel(parcel),
                    arrayListOf<License>().apply {
                        repeat(parcel.readInt()) {
                            add(License.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Dependency?> = arrayOfNulls(size)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun create(jsonObject: JSONObject) : Dependency {
            // getJSONArray and getString throw JSONException when a key is missing, while
            // optString returns a string instead, so url, file and description are never null
            // here.
            val licensesArray = jsonObject.getJSONArray("licenses")
            val licenses = (0 until licensesArray.length()).map { index ->
                val jsonLicense = licensesArray.getJSONObject(index)
                License(jsonLicense.getString("name"), jsonLicense.optString("url"))
            }

            return Dependency(
                jsonObject.getString("group"),
                jsonObject.getString("artifact"),
                jsonObject.getString("version"),
                jsonObject.optString("file"),
                jsonObject.getJSONObject("project").let {
                    Project(
                        it.getString("name"),
                        it.optString("url"),
                        it.optString("description")
                    )
                },
                licenses
            )
        }
    }
}
