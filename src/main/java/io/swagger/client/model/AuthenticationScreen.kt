/*
 * Holds an optional image, title and rich-text body, read from JSON by Moshi and parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AuthenticationScreen (
	@Json(name = "image")
	val image: Image?,

	@Json(name = "title")
	val title: String?,

	@Json(name = "body")
	val body: RichText?
): Parcelable
