/*
 * Holds the base URLs, content paths and page URL templates read from JSON, and lets them be
 * passed between Android components as a Parcelable. Moshi fills the constructor from the JSON
 * keys named in each @Json annotation. writeToParcel flattens the values into a Parcel as strings,
 * and CREATOR rebuilds an equal instance by reading them back. Both halves rely on one shared
 * order, the constructor parameter order, so any property added, removed or moved must change the
 * write and the read at the same position.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * As a data class, its equality, hashCode and copy cover all thirty properties; only
 * ticketsPagePath, womenTeamContentPath and academyTeamContentPath are declared nullable.
 */
data class PathConfiguration (
    @Json(name = "siteBaseUrl")
    val siteBaseUrl: String,
    @Json(name = "contentBaseUrl")
    val contentBaseUrl: String,
    @Json(name = "sportBaseUrl")
    val sportBaseUrl: String,
    @Json(name = "lambdaCDNBaseUrl")
    val lambdaCDNBaseUrl: String,
    @Json(name = "executeBaseUrl")
    val executeBaseUrl: String,
    @Json(name = "supportersClubsBaseUrl")
    val supportersClubsBaseUrl: String,
    @Json(name = "staticBaseUrl")
    val staticBaseUrl: String,
    @Json(name = "mediaBaseUrl")
    val mediaBaseUrl: String,
    @Json(name = "videoHubContentPath")
    val videoHubContentPath: String,
    @Json(name = "watchHubContentPath")
    val watchHubContentPath: String,
    @Json(name = "allBoxsetsContentPath")
    val allBoxsetsContentPath: String,
    @Json(name = "shopContentPath")
    val shopContentPath: String,
    @Json(name = "oneSiteBaseUrl")
    val oneSiteBaseUrl: String,
    @Json(name = "livefyreBaseUrl")
    val livefyreBaseUrl: String,
    @Json(name = "commentaryPageUrlTemplate")
    val commentaryPageUrlTemplate: String,
    @Json(name = "commentsPageUrlTemplate")
    val commentsPageUrlTemplate: String,
    @Json(name = "lineupsPageUrlTemplate")
    val lineupsPageUrlTemplate: String,
    @Json(name = "privacyPolicyPath")
    val privacyPolicyPath: String,
    @Json(name = "refundPolicyPath")
    val refundPolicyPath: String,
    @Json(name = "termsAndConditionsPath")
    val termsAndConditionsPath: String,
    @Json(name = "sponsorsAndPartnersPath")
    val sponsorsAndPartnersPath: String,
    @Json(name = "fanClubPath")
    val fanClubPath: String,
    @Json(name = "supportersClubsHubInfoPath")
    val supportersClubsHubInfoPath: String,
    @Json(name = "startOwnSupportersClubInfoPath")
    val startOwnSupportersClubInfoPath: String,
    @Json(name = "whatIsSupportersClubPath")
    val whatIsSupportersClubPath: String,
    @Json(name = "ticketsPagePath")
    val ticketsPagePath: String?,
    @Json(name = "fixturesPromoContentPath")
    val fixturesPromoContentPath: String,
    @Json(name = "firstTeamContentPath")
    val firstTeamContentPath: String,
    @Json(name = "womenTeamContentPath")
    val womenTeamContentPath: String?,
    @Json(name = "academyTeamContentPath")
    val academyTeamContentPath: String?
) : Parcelable {
    // Returns 0 because only strings are written and no file descriptors are held.
    override fun describeContents() = 0

    // Writes each property as one string in constructor order; a Parcel carries no field names, so
    // position is the only thing that ties a value to its property when it is read back.
    // writeString accepts null, so the three nullable paths come back as null rather than as some
    // other string.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(siteBaseUrl)
        writeString(contentBaseUrl)
        writeString(sportBaseUrl)
        writeString(lambdaCDNBaseUrl)
        writeString(executeBaseUrl)
        writeString(supportersClubsBaseUrl)
        writeString(staticBaseUrl)
        writeString(mediaBaseUrl)
        writeString(videoHubContentPath)
        writeString(watchHubContentPath)
        writeString(allBoxsetsContentPath)
        writeString(shopContentPath)
        writeString(oneSiteBaseUrl)
        writeString(livefyreBaseUrl)
        writeString(commentaryPageUrlTemplate)
        writeString(commentsPageUrlTemplate)
        writeString(lineupsPageUrlTemplate)
        writeString(privacyPolicyPath)
        writeString(refundPolicyPath)
        writeString(termsAndConditionsPath)
        writeString(sponsorsAndPartnersPath)
        writeString(fanClubPath)
        writeString(supportersClubsHubInfoPath)
        writeString(startOwnSupportersClubInfoPath)
        writeString(whatIsSupportersClubPath)
        writeString(ticketsPagePath)
        writeString(fixturesPromoContentPath)
        writeString(firstTeamContentPath)
        writeString(womenTeamContentPath)
        writeString(academyTeamContentPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PathConfiguration> = object : Parcelable.Creator<PathConfiguration> {
            override fun createFromParcel(source: Parcel): PathConfiguration = with(source) {
                // Arguments are read by position: the first readString becomes siteBaseUrl and the
                // thirtieth becomes academyTeamContentPath, matching the write order exactly; one
                // read too few or too many shifts every later value into the wrong property.
                PathConfiguration(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString()
                )
            }

            // Returns an array of the requested size filled with nulls, which the framework then
            // populates when unparcelling arrays of this type.
            override fun newArray(size: Int): Array<PathConfiguration?> = arrayOfNulls(size)
        }
    }
}
