/*
 * Holds a video-list page component decoded from JSON by Moshi and lets it pass between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order and hands nested
 * objects to their own writeToParcel. CREATOR.createFromParcel reads them back in that same order,
 * so the two methods must always be changed together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class VideoList(
    @Json(name = "type")
    override val type: String,
    @Json(name = "showVideoTitles")
    val showVideoTitles: Boolean?,
    @Json(name = "limit")
    val limit: Int?,
    @Json(name = "totalItems")
    val totalItems: Int,
    @Json(name = "channel")
    val channel: ChannelKind,
    @Json(name = "descending")
    val descending: Boolean?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "videoFilters")
    val videoFilters: List<TagFilter>?,
    @Json(name = "personalizationConfig")
    val personalizationConfig: PersonalizationConfig?,
    @Json(name = "results")
    val results: VideoListResults
) : BaseComponent, Parcelable {
    
    /**
     * Carries the JSON string for the component kind; toString returns that wire value, so
     * VIDEO_LIST prints video-list rather than the constant name.
     */
    enum class TypeEnum(val value: String) {
        @Json(name = "video-list") VIDEO_LIST("video-list");

        override fun toString(): String {
            return this.value.toString()
        }
    }
    


    
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
    
    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of writes here is the parcel format: createFromParcel reads in exactly this
        // sequence, so inserting or reordering a write shifts every later read.
        parcel.writeString(this.type)
        this.showVideoTitles?.let { parcel.writeInt(1)
            parcel.writeByte(if (it) 1.toByte() else 0.toByte()) } ?: parcel.writeInt(0)
        this.limit?.let { parcel.writeInt(1)
            parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeInt(this.totalItems)
        // The channel is stored by its enum constant name and rebuilt with valueOf, so renaming a
        // ChannelKind constant makes older parcels fail with IllegalArgumentException.
        parcel.writeString(this.channel.name)
        this.descending?.let { parcel.writeInt(1)
            parcel.writeByte(if (it) 1.toByte() else 0.toByte()) } ?: parcel.writeInt(0)
        // title needs no presence flag, since writeString already encodes null and readString
        // returns it.
        parcel.writeString(this.title)
        this.videoFilters?.let { 
            parcel.writeInt(1)
            // The element count after the flag tells the reader how many TagFilter records to
            // consume; an empty list writes flag 1 and count 0 and reads back as an empty list,
            // not null.
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        this.personalizationConfig?.let { parcel.writeInt(1)
            it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        // results is required, so it is written last with no presence flag.
        this.results.writeToParcel(parcel, 0)
        
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoList> = object: Parcelable.Creator<VideoList> {
            // type uses !! because the property is non-null; a parcel holding null there throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel) = VideoList(
                type = parcel.readString()!!,
                showVideoTitles = if (parcel.readInt() != 0) parcel.readInt() != 0  else null,
                limit = if (parcel.readInt() != 0) parcel.readInt()  else null,
                totalItems = parcel.readInt(),
                    channel = ChannelKind.valueOf(parcel.readString()!!),
                    descending = if (parcel.readInt() != 0) parcel.readInt() != 0  else null,
                title = parcel.readString(),
                    videoFilters = if (parcel.readInt() != 0) {
                        (1..parcel.readInt()).map{
                            // The range 1..n runs n times: a count of 3 reads three TagFilters,
                            // and a count of 0 gives an empty range and an empty ArrayList.
                            TagFilter.CREATOR.createFromParcel(parcel)
                        }.toCollection(ArrayList())} else null,
                    personalizationConfig = if (parcel.readInt() != 0)
                        creatorOf<PersonalizationConfig>().createFromParcel(parcel)
                    else null,
                    results = VideoListResults.CREATOR.createFromParcel(parcel)
            )
            // Part of the Parcelable contract; every slot of the returned array starts as null.
            override fun newArray(size: Int) = arrayOfNulls<VideoList?>(size)
        }
    }
}
