/*
 * Describes an image with crop and resize options that Moshi decodes from JSON and that can be
 * carried through Android Parcels. Strings, including the nullable alt, go into the parcel
 * directly. The Boolean, enum and Float values are flagged. Enums travel as their constant names
 * and Booleans as 1 or 0 ints. createFromParcel reads its arguments in exactly the order
 * writeToParcel writes them, so any change must be mirrored on both sides.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ImageCloudinary (
    @Json(name =  "type")
    override val type: String,
    @Json(name =  "alt")
    override val alt: String?,
    @Json(name =  "animatable")
    override val animatable: Boolean?,
    @Json(name =  "id")
    val id: String,
    @Json(name =  "gravity")
    val gravity: ImageCloudinary.GravityEnum?,
    @Json(name =  "cropMode")
    val cropMode: ImageCloudinary.CropModeEnum?,
    @Json(name =  "aspectRatio")
    val aspectRatio: Float?,
    @Json(name =  "isFullScale")
    val isFullScale: Boolean?
) : Image, Parcelable {

    /**
     * Sets a gravity for crops and resizing.
     *
     * Values: NORTH_WEST,NORTH,NORTH_EAST,WEST,CENTER,EAST,SOUTH_WEST,SOUTH,SOUTH_EAST,FACE,FACES,AUTO
     */
    enum class GravityEnum(val value: String) {
        @Json(name = "north_west")
        NORTH_WEST("north_west"),
        @Json(name = "north")
        NORTH("north"),
        @Json(name = "north_east")
        NORTH_EAST("north_east"),
        @Json(name = "west")
        WEST("west"),
        @Json(name = "center")
        CENTER("center"),
        @Json(name = "east")
        EAST("east"),
        @Json(name = "south_west")
        SOUTH_WEST("south_west"),
        @Json(name = "south")
        SOUTH("south"),
        @Json(name = "south_east")
        SOUTH_EAST("south_east"),
        @Json(name = "face")
        FACE("face"),
        @Json(name = "faces")
        FACES("faces"),
        @Json(name = "auto")
        AUTO("auto");

        /**
         * Returns the wire value rather than the constant name, so NORTH_WEST prints as
         * "north_west".
         */
        override fun toString(): String {
            return value.toString()
        }
    }

    /**
     * Values: SCALE,FILL,LFILL,FIT,MFIT,LIMIT,PAD,LPAD,MPAD,CROP,THUMB
     */
    enum class CropModeEnum(val value: String) {
        @Json(name = "scale")
        SCALE("scale"),
        @Json(name = "fill")
        FILL("fill"),
        @Json(name = "lfill")
        LFILL("lfill"),
        @Json(name = "fit")
        FIT("fit"),
        @Json(name = "mfit")
        MFIT("mfit"),
        @Json(name = "limit")
        LIMIT("limit"),
        @Json(name = "pad")
        PAD("pad"),
        @Json(name = "lpad")
        LPAD("lpad"),
        @Json(name = "mpad")
        MPAD("mpad"),
        @Json(name = "crop")
        CROP("crop"),
        @Json(name = "thumb")
        THUMB("thumb");

        override fun toString(): String {
            return value.toString()
        }
    }
    override fun describeContents() = 0
    // Each nullable value is preceded by a 1/0 presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(type)
        writeString(alt)
        // For animatable, true writes 1 then 1, false writes 1 then 0, and null writes a single 0,
        // so the reader consumes either two ints or one.
        animatable?.let {
        writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        writeString(id)
        gravity?.let {
                writeInt(1)
                // The constant name is written, for example "NORTH_WEST", because the reader calls
                // valueOf, which matches names only. Writing the wire value "north_west" would
                // make valueOf throw IllegalArgumentException.
                writeString(it.name)
            } ?: writeInt(0)
        cropMode?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
        aspectRatio?.let {
                writeInt(1)
                // For example, an aspectRatio of 1.5 writes the int 1 followed by the float 1.5,
                // while null writes only 0 and no float.
                writeFloat(it)
            } ?: writeInt(0)
        isFullScale?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
    }
    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<ImageCloudinary> = object : Parcelable.Creator<ImageCloudinary> {
            // Kotlin evaluates these arguments left to right, so each flag readInt runs
            // immediately before the value it guards. That matches the flag-then-value layout
            // written above.
            override fun createFromParcel(parcel: Parcel) = ImageCloudinary(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) GravityEnum.valueOf(parcel.readString()) else null,
                if (parcel.readInt() != 0) CropModeEnum.valueOf(parcel.readString()) else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
            // Returns an array of nulls of the requested size, for Parcel to fill when it reads
            // typed arrays.
            override fun newArray(size: Int) = arrayOfNulls<ImageCloudinary?>(size)
        }
    }
}
