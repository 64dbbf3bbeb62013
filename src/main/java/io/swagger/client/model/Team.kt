/*
 * Holds a team's id, names, alias, images and search tag, filled from JSON by Moshi and carried
 * through an Android Parcel. writeString accepts null for every string. The reader uses !! only on
 * name and alias, so a null in either throws when read back. The logo and hero image go through
 * writeParcelable, which records null itself, while the search tag uses an explicit 0/1 flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Team (
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "shortName") val shortName: String?,
        @Json(name = "abbr") val abbr: String?,
        @Json(name = "alias") val alias: String,
        @Json(name = "logo") val logo: Image?,
        @Json(name = "heroImage") val heroImage: Image?,
        @Json(name = "searchTag") val searchTag: Tag?
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Team> = object : Parcelable.Creator<Team> {
            override fun createFromParcel(source: Parcel): Team {
                // Arguments are read in exactly the order writeToParcel writes them. Reordering
                // either side shifts every later field.
                return Team(
                source.readInt(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readParcelable(Team::class.java.classLoader),
                source.readParcelable(Team::class.java.classLoader),
                if(source.readInt() != 0) Tag.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<Team?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
dest.writeInt(id)
dest.writeString(name)
dest.writeString(shortName)
dest.writeString(abbr)
dest.writeString(alias)
dest.writeParcelable(logo, flags)
dest.writeParcelable(heroImage, flags)
// Without this flag the reader could not tell whether a Tag body follows.
dest.writeInt(if(searchTag == null) 0 else {1})
searchTag?.writeToParcel(dest, 0)
}
}
