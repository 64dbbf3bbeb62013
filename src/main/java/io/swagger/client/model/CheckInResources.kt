/*
 * Holds image resources: two optional sponsor images, an optional list of sponsor images, required
 * header images and two optional template strings. Moshi maps it from JSON, and Android can pass
 * it between components as a Parcelable. writeToParcel and CREATOR must agree field by field: the
 * two single images first, then the list, then the nested header images written inline, and then
 * the two strings.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CheckInResources (
    @Json(name = "leftSponsorImageV2")

    val leftSponsorImageV2: Image?, 

    @Json(name = "rightSponsorImageV2")

    val rightSponsorImageV2: Image?, 

    @Json(name = "sponsorImages")

    val sponsorImages: List<Image>?, 

    @Json(name = "headerImages")

    val headerImages: CheckInResourcesHeaderImages, 

    @Json(name = "fullProfileImageTemplate")

    val fullProfileImageTemplate: kotlin.String?, 

    @Json(name = "seeAllImageTemplate")

    val seeAllImageTemplate: kotlin.String?

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(leftSponsorImageV2, flags)
        dest.writeParcelable(rightSponsorImageV2, flags)
        // The list is encoded as a flag, a count and then the elements. A null list writes only 0,
        // while a list of three writes 1, 3 and three images. An empty list writes 1 and 0, so the
        // reader keeps empty apart from null.
        if(sponsorImages != null) {
            dest.writeInt(1)
            dest.writeInt(sponsorImages.size)
            for (sponsorImage in sponsorImages) {
                dest.writeParcelable(sponsorImage, flags)
            }
        } else {
            dest.writeInt(0)
        }
        // The header images are written without a class name, so the reader must call
        // CheckInResourcesHeaderImages.CREATOR directly instead of readParcelable.
        headerImages.writeToParcel(dest, 0)
        dest.writeString(fullProfileImageTemplate)
        dest.writeString(seeAllImageTemplate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckInResources> = object : Parcelable.Creator<CheckInResources> {
            override fun createFromParcel(source: Parcel): CheckInResources {
                return CheckInResources(
                source.readParcelable<Image>(CheckInResources::class.java.classLoader),
                source.readParcelable<Image>(CheckInResources::class.java.classLoader),
                if(source.readInt() != 0) {
                    // element count precedes the images
                    var count = source.readInt()
                    // Capacity is preset to count, and the loop counts down to read exactly that
                    // many images. A count of 0 gives an empty list, not null.
                    ArrayList<Image>(count).apply {
                        while (count != 0) {
                            add(source.readParcelable<Image>(CheckInResources::class.java.classLoader))
                            count--
                        }
                    }
                } else {
                    null
                },
                CheckInResourcesHeaderImages.CREATOR.createFromParcel(source),
                source.readString(),
                source.readString()
                )
            }

            override fun newArray(size: Int): Array<CheckInResources?> {
                return arrayOfNulls(size)
            }
         }
    }

}
