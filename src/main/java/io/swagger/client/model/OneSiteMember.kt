package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * One member of a OneSite club list.
 */
@Parcelize
data class OneSiteMember(
        @Json(name = "user_id") val userId: Int,
        @Json(name = "username") val username: String?
) : Parcelable
