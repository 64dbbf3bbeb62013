/*
 * Holds one video item of a content feed, filled from JSON by Moshi through the field-name
 * annotations and passed between Android components as a Parcelable. writeToParcel flattens every
 * field into a Parcel in declaration order, and Creator.createFromParcel reads the same values
 * back in that same order to rebuild the card. The two methods share no state, but their sequences
 * must match step for step: adding, removing or reordering a field in one without the other shifts
 * every later read onto the wrong value.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

/**
 * The fields up to comments override members of ContentCard, and the rest are specific to videos.
 * Only type, contentType and date are non-null, so JSON that lacks them cannot produce a
 * VideoCard.
 */
data class VideoCard (
    @Json(name = "type")
    override val type: String,

    @Json(name = "id")
    override val id: String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    @Json(name = "title")
    override val title: String?,

    @Json(name = "description")
    override val description: String?,

    @Json(name = "contentType")
    override val contentType: String,

    @Json(name = "contentPath")
    override val contentPath: String?,

    @Json(name = "date")
    override val date: Timestamp,

    @Json(name = "targetUrl")
    override val targetUrl: String?,

    @Json(name = "image")
    override val image: Image?,

    @Json(name = "comments")
    override val comments: Comments?,

    @Json(name = "videoId")
    val videoId: String?,

    @Json(name = "bucket")
    val bucket: String?,

    @Json(name = "socialVideoURL")
    val socialVideoURL: String?,

    @Json(name = "duration")
    val duration: Int?,

    @Json(name = "tags")
    val tags: List<Tag>?,

    @Json(name = "mobileTargetUrl")
    val mobileTargetUrl: String?,

    @Json(name = "requiresRegistration")
    val requiresRegistration: Boolean?,

    @Json(name = "requiresSubscription")
    val requiresSubscription: Boolean?,

    @Json(name = "mobileSharingUrl")
    val mobileSharingUrl: String?,

    @Json(name = "showPublishDate")
    val showPublishDate: Boolean?,

    @Json(name = "isCastingEnabled")
    val isCastingEnabled: Boolean?,

    @Json(name = "dvdCaseImage")
    val dvdCaseImage: Image?
) : ContentCard, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCard> = Creator()
    }

    class Creator : Parcelable.Creator<VideoCard> {
        override fun createFromParcel(parcel: Parcel): VideoCard {
            // Each argument mirrors one write in writeToParcel. Nullable objects and numbers first
            // read a presence int, where 0 means null. The !! on type and contentType throws if
            // the parcel holds null at those positions.
            return VideoCard(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) as PersonalizationConfig else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as Timestamp,
                parcel.readString(),
                parcel.readParcelable(VideoCard::class.java.classLoader),
                if (parcel.readInt() != 0) Comments.CREATOR.createFromParcel(parcel) as Comments else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) {
                    // The count comes right after the presence flag, and exactly that many Tag
                    // records follow. For example, the ints 1, 2 are followed by two tags, giving
                    // a list of size 2.
                    var size: Int = parcel.readInt()
                    val tmpList = kotlin.collections.ArrayList<Tag>(size)
                    while (size != 0) {
                        tmpList.add(Tag.CREATOR.createFromParcel(parcel) as Tag)
                        size--
                    }
                    tmpList
                } else {null},
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readParcelable(VideoCard::class.java.classLoader)
            )
        }

        /**
         * The array is only sized here, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<VideoCard?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0 because the card writes no special content such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Strings go through writeString, which records null itself. Other nullable values get an
    // explicit flag first: a duration of 90 becomes the ints 1, 90, and a null duration becomes
    // the single int 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        if (personalizationConfig != null) {
            parcel.writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(contentType)
        parcel.writeString(contentPath)
        parcel.writeSerializable(date)
        parcel.writeString(targetUrl)
        // writeParcelable records null or the concrete class, so no separate flag is needed, and
        // readParcelable rebuilds the image using the class loader it is given.
        parcel.writeParcelable(image, flags)
        if (comments != null) {
            parcel.writeInt(1)
            comments.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(videoId)
        parcel.writeString(bucket)
        parcel.writeString(socialVideoURL)
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else {
            parcel.writeInt(0)
        }
        // Writes the flag, then the size, then each tag in index order, which is the layout that
        // the count loop in createFromParcel expects.
        if (tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            for (i in tags.indices) {
                tags[i].writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mobileTargetUrl)
        if (requiresRegistration != null) {
            parcel.writeInt(1)
            // A Boolean takes two ints: presence, then 1 or 0. For example, false becomes 1, 0,
            // and the reader turns the second int back into false because it equals 0.
            parcel.writeInt(if (requiresRegistration == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (requiresSubscription != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (requiresSubscription == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mobileSharingUrl)
        if (showPublishDate != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (showPublishDate == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isCastingEnabled != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isCastingEnabled == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // This is the last value written, and it must stay last so it matches the final
        // readParcelable in createFromParcel.
        parcel.writeParcelable(dvdCaseImage, flags)
    }
}
