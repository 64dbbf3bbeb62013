/*
 * Pairs a UID, read from JSON key "UID" by Moshi or Gson, with regToken.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

@Keep
data class AuthInfo(
    @Json(name = "UID") @SerializedName("UID") val uid :String?,
    val regToken :String?
)
