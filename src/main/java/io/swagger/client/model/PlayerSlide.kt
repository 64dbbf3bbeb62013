/*
 * Carries a slide about one player: the shared slide fields plus name, shirt number, a stats feed
 * and a social media wall. Moshi fills it from JSON by the @Json names. As a Parcelable it writes
 * its twelve fields in declaration order, and CREATOR reads them back in that same order, so
 * adding or moving a field means editing both lists together. equals and hashCode cover every
 * field.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PlayerSlide (
    @Json(name = "type")
    override val type: String,
    @Json(name = "image")
    override val image: Image,
    @Json(name = "alt")
    override val alt: String?,
    @Json(name = "url")
    override val url: String?,
    @Json(name = "title")
    override val title: String?,
    @Json(name = "headingTitle")
    override val headingTitle: String?,
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "knownAs")
    val knownAs: String?,
    @Json(name = "playerNumber")
    val playerNumber: Int,
    @Json(name = "playerStats")
    val playerStats: BaseFeed,
    @Json(name = "playerSocial")
    val playerSocial: LivefyreMediaWall
) : BaseSlide, Parcelable
{
    override fun writeToParcel(parcel:Parcel,flags:Int) = with(parcel){
        writeString(type)
        // writeParcelable stores the class name before the object, so readParcelable with the
        // class loader can rebuild the concrete type. playerSocial, further down, is written
        // inline with no name, which is why the reader calls LivefyreMediaWall.CREATOR directly.
        writeParcelable(image,flags)
        // writeString accepts null for the optional strings, and readString on the reading side
        // returns null for them.
        writeString(alt)
        writeString(url)
        writeString(title)
        writeString(headingTitle)
        writeString(firstName)
        writeString(lastName)
        writeString(knownAs)
        writeInt(playerNumber)
        writeParcelable(playerStats,flags)
        playerSocial.writeToParcel(parcel,0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR:Parcelable.Creator<PlayerSlide> = object: Parcelable.Creator<PlayerSlide> {
            // The !! on type, image, firstName, lastName and playerStats throws if the parcel
            // holds null at that position. The optional strings are read without !! and can stay
            // null.
            override fun createFromParcel(parcel:Parcel): PlayerSlide = PlayerSlide(parcel.readString()!!,parcel.readParcelable<Image>(PlayerSlide::class.java.classLoader)!!,parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString()!!,parcel.readString()!!,parcel.readString(),parcel.readInt(),parcel.readParcelable<BaseFeed>(PlayerSlide::class.java.classLoader)!!, LivefyreMediaWall.CREATOR.createFromParcel(parcel))
            override fun newArray(size:Int): Array<PlayerSlide?> = kotlin.arrayOfNulls(size)
        }
    }


    override fun equals(other:Any?):Boolean {
        if(this===other) return true
        if(other is PlayerSlide){
            return (type==other.type) && (image==other.image) && (alt==other.alt) && (url==other.url) && (title==other.title) && (headingTitle==other.headingTitle) && (firstName==other.firstName) && (lastName==other.lastName) && (knownAs==other.knownAs) && (playerNumber==other.playerNumber) && (playerStats==other.playerStats) && (playerSocial==other.playerSocial)
        }

        return false
    }

    override fun hashCode():Int {
        var result=type.hashCode()
        result=31*result+image.hashCode()
        // A null optional field adds 0. For example, with alt null the step is result = 31*result
        // + 0, so null and a string whose hash is 0 give the same contribution.
        result=31*result+(alt?.hashCode() ?: 0)
        result=31*result+(url?.hashCode() ?: 0)
        result=31*result+(title?.hashCode() ?: 0)
        result=31*result+(headingTitle?.hashCode() ?: 0)
        result=31*result+firstName.hashCode()
        result=31*result+lastName.hashCode()
        result=31*result+(knownAs?.hashCode() ?: 0)
        result=31*result+playerNumber
        result=31*result+playerStats.hashCode()
        result=31*result+playerSocial.hashCode()
        return result
    }

}
