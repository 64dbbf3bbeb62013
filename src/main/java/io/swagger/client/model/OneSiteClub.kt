/*
 * Describes a club record decoded from JSON through Moshi's @Json key mappings, and lets it pass
 * between Android components as a Parcelable. writeToParcel serialises every property in
 * declaration order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must always change together. A nested OneSiteClubLocation is written and read
 * through that class's own parcel methods.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OneSiteClub(
    @Json(name = "hero_images") val heroImages: List<String>?,
    @Json(name = "group_id")  val groupId: Int,
    @Json(name = "display_name") val displayName: String,
    @Json(name = "group_name") val groupName: String?,
    @Json(name = "desc_full") val descFull: String?,
    @Json(name = "desc_small") val descSmall: String?,
    @Json(name = "date_added") val dateAdded: String?,
    @Json(name = "domain") val domain: String?,
    @Json(name = "subdir") val subdir: String?,
    @Json(name = "group_url") val groupUrl: String?,
    @Json(name = "join_method") val joinMethod: String?,
    @Json(name = "group_access") val groupAccess: String?,
    @Json(name = "member_content_association") val memberContentAssociation: String?,
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "photo") val photo: String?,
    @Json(name = "num_members") val numMembers: Int,
    @Json(name = "owner_id") val ownerId: Int?,
    @Json(name = "blog_id") val blogId: Int?,
    @Json(name = "date_updated") val dateUpdated: String?,
    @Json(name = "category_id") val categoryId: Int?,
    @Json(name = "groupAvatar") val groupAvatar: String?,
    @Json(name = "user_status") val userStatus: String?,
    @Json(name = "location") val location: OneSiteClubLocation?
) : Parcelable {
    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() != 0) {OneSiteClubLocation.CREATOR.createFromParcel(parcel)} else {null}
    ) {
    }

    /**
     * A parcel carries no field names, and values are read back purely by position, so any
     * reordering here must be mirrored in the Parcel constructor. Nullable strings and the string
     * list are written without a flag because writeString and writeStringList record null
     * themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(heroImages)
        parcel.writeInt(groupId)
        parcel.writeString(displayName)
        parcel.writeString(groupName)
        parcel.writeString(descFull)
        parcel.writeString(descSmall)
        parcel.writeString(dateAdded)
        parcel.writeString(domain)
        parcel.writeString(subdir)
        parcel.writeString(groupUrl)
        parcel.writeString(joinMethod)
        parcel.writeString(groupAccess)
        parcel.writeString(memberContentAssociation)
        parcel.writeString(avatar)
        parcel.writeString(photo)
        parcel.writeInt(numMembers)
        // Nullable Ints get a presence flag because writeInt cannot record null. For example,
        // ownerId = 42 writes 1 then 42, while null writes only 0. The constructor reads the flag
        // first to decide whether a second int follows.
        if(ownerId != null) {
            parcel.writeInt(1)
            parcel.writeInt(ownerId)
        }else{
            parcel.writeInt(0)
        }
        if(blogId != null) {
            parcel.writeInt(1)
            parcel.writeInt(blogId)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(dateUpdated)
        if(categoryId != null) {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(groupAvatar)
        parcel.writeString(userStatus)
        // The location is appended inline after its flag rather than as a separate parcelable, so
        // the constructor must call OneSiteClubLocation.CREATOR at this exact position.
        if(location != null) {
            parcel.writeInt(1)
            location.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android recreates instances by looking up the static CREATOR field, which a companion object
     * with this name provides.
     */
    companion object CREATOR : Parcelable.Creator<OneSiteClub> {
        override fun createFromParcel(parcel: Parcel): OneSiteClub {
            return OneSiteClub(parcel)
        }

        /**
         * Supplies an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<OneSiteClub?> {
            return arrayOfNulls(size)
        }
    }

}
