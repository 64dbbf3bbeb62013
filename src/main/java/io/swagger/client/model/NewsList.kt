/*
 * A news-list screen component, decoded from JSON through Moshi's @Json names and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so a field added to one must be
 * added at the same position in the other. Nullable lists and enums are preceded by a 1/0 presence
 * flag. Nested results and filters are written by their own parcel methods into the same parcel.
 * Enums travel by constant name, not by their JSON value.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Implements BaseComponent through the overridden type; results is the only non-null nested
 * object, so it has no presence flag.
 */
data class NewsList (@Json(name = "type")
                     override val type: String,
                     @Json(name = "limit")
                     val limit: Int,
                     @Json(name = "descending")
                     val descending: Boolean,
                     @Json(name = "title")
                     val title: String?,
                     @Json(name = "url")
                     val url: String?,
                     @Json(name = "newsFilters")
                     val newsFilters: List<TagFilter>?,
                     @Json(name = "operationId")
                     val operationId: OperationIdEnum?,
                     @Json(name = "results")
                     val results: NewsListResults,
                     @Json(name = "channel")
                     val channel: ChannelKind?


    ) : BaseComponent, Parcelable {
    enum class TypeEnum(val value: String){
        @Json(name = "news-list") NEWS_LIST("news-list");

        /**
         * Returns the wire value instead of the enum constant name.
         */
        override fun toString(): kotlin.String = value
    }
    /**
     * Moshi decodes the JSON string "moreFromChelsea" to MOREFROMCHELSEA, but in a parcel the
     * constant name MOREFROMCHELSEA is written instead.
     */
    enum class OperationIdEnum(val value: String){
        @Json(name = "latestNews") LATESTNEWS("latestNews"),
        @Json(name = "moreFromChelsea") MOREFROMCHELSEA("moreFromChelsea"),
        @Json(name = "newsFeed") NEWSFEED("newsFeed");

        /**
         * Returns the wire value instead of the enum constant name.
         */
        override fun toString(): kotlin.String = value
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeInt(this.limit)
        // The Boolean is stored as the int 1 or 0 and read back as a nonzero test.
        dest.writeInt((if (this.descending) 1 else 0))
        dest.writeString(this.title)
        dest.writeString(this.url)
        // A leading 1 is followed by the count and then each TagFilter's record, while 0 stands
        // for null, so an empty list (1, 0) stays distinct from null (0).
        if (this.newsFilters != null) {
            dest.writeInt(1)
            dest.writeInt(this.newsFilters.size)
            for (element in this.newsFilters) {
                element.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if(this.operationId != null){
            dest.writeInt(1)
            // The constant name is written because createFromParcel rebuilds the value with
            // valueOf, which matches names, not the JSON values.
            dest.writeString(this.operationId.name)
        }

        else
            dest.writeInt(0)
        // Written inline with no flag; its lists follow directly after the operationId data.
        this.results.writeToParcel(dest,0)
        if(this.channel != null) {
            dest.writeInt(1)
            // Written by name, like operationId, and read back with ChannelKind.valueOf.
            dest.writeString(this.channel.name)
        }
        else
            dest.writeInt(0)

    }

    /**
     * The companion is named CREATOR because Android looks up that field to rebuild Parcelable
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<NewsList> {
        override fun createFromParcel(parcel: Parcel): NewsList {
            // Each read must mirror writeToParcel's order; a skipped or reordered read shifts
            // every later field.
            val type = parcel.readString()
            val limit = parcel.readInt()
            val descending = parcel.readInt() != 0
            val title = parcel.readString()
            val url = parcel.readString()
            // For example, flag 1 and size 2 followed by two TagFilter records give a two-element
            // list, while flag 0 gives null without reading a size.
            val newsFilters = if(parcel.readInt() != 0){
                val size = parcel.readInt()
                val tmpList = ArrayList<TagFilter>(size)
                for (i in 0 until size)
                {
                    tmpList.add(TagFilter.CREATOR.createFromParcel(parcel))
                }
                tmpList
            } else null
            val operationId = if(parcel.readInt() != 0) OperationIdEnum.valueOf(parcel.readString()) else null
            val results = NewsListResults.createFromParcel(parcel)
            val channel = if(parcel.readInt() != 0) ChannelKind.valueOf(parcel.readString()) else null

            return NewsList(type,limit,descending,title,url,newsFilters,operationId,results,channel)
        }

        /**
         * Used by Android when it needs a typed array of this Parcelable.
         */
        override fun newArray(size: Int): Array<NewsList?> {
            return arrayOfNulls(size)
        }
    }

}
