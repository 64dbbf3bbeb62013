/*
 * Holds sponsor images and two image template strings, mapped from same-named JSON keys by Moshi
 * and parcelable. Only the two templates are non-null.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ResourcesCheckIn (

	@Json(name = "leftSponsorImageV2")
	val leftSponsorImageV2: Image?,

	@Json(name = "rightSponsorImageV2")
	val rightSponsorImageV2: Image?,

	@Json(name = "sponsorImages")
	val sponsorImages: List<Image>?,

	@Json(name = "fullProfileImageTemplate")
	val fullProfileImageTemplate: String,

	@Json(name = "seeAllImageTemplate")
	val seeAllImageTemplate: String
): Parcelable
