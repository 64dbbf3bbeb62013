package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Player card DTO for a player on loan.
 */
@Parcelize
data class LoanPlayerCard (
    @Json(name = "type")
    override val type: String,

    @Json(name = "id")
    override val id: String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    @Json(name = "image")
    override val image: Image?,

    @Json(name = "firstName")
    override val firstName: String,

    @Json(name = "lastName")
    override val lastName: String,

    @Json(name = "knownAs")
    override val knownAs: String?,

    @Json(name = "teamId")
    override val teamId: String?,

    @Json(name = "personId")
    override val personId: String?,

    @Json(name = "slug")
    override val slug: String?,

    @Json(name = "countryCode")
    override val countryCode: String,

    @Json(name = "path")
    override val path: String?,

    @Json(name = "role")
    val role: PlayerRole?,

    @Json(name = "loanClubName")
    val loanClubName: String,

    @Json(name = "loanClubLogo")
    val loanClubLogo: Image
) : PersonCard, Parcelable
