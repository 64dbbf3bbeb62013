package com.jalnenix.chelsea.interactor.chat

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Room payload serialization format.
 */
@Keep
data class RoomPayloadV1(
    @Json(name = "admin") override val clubSecretaryId: String
) : RoomPayload()
