package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * @param language Language code of response
 */
@Parcelize
data class LoginProviders (
    /* Language code of response */
    @Json(name = "language")
    val language: String,

    @Json(name = "providers")
    val providers: List<SocialLoginProvider>
) : Parcelable
