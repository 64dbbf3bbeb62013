/*
 * Holds a token that Gson or Moshi read from the "id_token" JSON key.
 */
package co.ix.chelsea.auth.gigya.models

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

data class JWTTokenResponse(
    @SerializedName("id_token") @Json(name = "id_token") @JvmField val token: String
)
