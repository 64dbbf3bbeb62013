/*
 * A video item for an inline article, carrying one required card, an optional image and optional
 * personalization settings. Moshi maps it from JSON and Android carries it between components as a
 * Parcel. writeToParcel writes the type, the card, the image and a flagged config, and Creator
 * reads them back in that same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * A Video item for an inline Article component
 * @param type component type
 * @param video the video to show
 * @param image optional image of the video
 * @param personalizationConfig optional personalization settings
 **/
data class VideoInline(

    @Json(name = "type")
    override val type: String,
    @Json(name = "video")
    override val video: VideoCard,
    @Json(name = "image")
    override val image: Image?,
    @Json(name = "personalizationConfig")
    val personalizationConfig: PersonalizationConfig?
) : BaseVideo, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // The card is written inline without its class name, so the reader must call
        // VideoCard.CREATOR directly at the same position.
        video.writeToParcel(dest, 0)
        dest.writeParcelable(image, flags)
        // A 1 flag comes before the config, while a lone 0 stands for null; the reader checks the
        // flag before calling the config creator.
        if (personalizationConfig != null) {
            dest.writeInt(1)
            personalizationConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<VideoInline> {
        override fun createFromParcel(source: Parcel): VideoInline {
            // Kotlin evaluates the arguments left to right, which keeps the reads in
            // writeToParcel's order; reordering the arguments would misread the parcel.
            return VideoInline(
                source.readString()!!,
                VideoCard.CREATOR.createFromParcel(source),
                source.readParcelable<Image>(VideoInline::class.java.classLoader),
                if (source.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<VideoInline?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInline> = Creator()
    }
}
