/*
 * Holds the app's startup configuration, which Moshi decodes from JSON by matching each @Json name
 * to a constructor property, and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the object into a Parcel field by field, and the CREATOR's
 * createFromParcel rebuilds it by reading the same fields back. The two methods share no state,
 * but they must agree exactly on field order and encoding. Booleans travel as ints, lists as a
 * count followed by their elements, and nullable members as a presence flag followed by the value
 * only when it is present.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The only nullable properties are showPoppy, ooyala and sendBird, and they are the only fields
 * that get a presence flag in the parcel, so making another property nullable needs a matching
 * flag on both the write and the read side.
 */
data class MultilangBootstrap (
    @Json(name = "encrypted") val encrypted: kotlin.Boolean,
    @Json(name = "android") val android: MultilangPlatformConfigurationAndroid,
    @Json(name = "ios") val ios: MultilangPlatformConfigurationIOS,
    @Json(name = "paths") val paths: PathConfiguration,
    @Json(name = "languages") val languages: kotlin.collections.List<Language>,
    @Json(name = "chelseaTeamIds") val chelseaTeamIds: kotlin.collections.List<kotlin.Int>,
    @Json(name = "chelseaTeamConfigs") val chelseaTeamConfigs: kotlin.collections.List<TeamConfig>,
    @Json(name = "showFanClubLink") val showFanClubLink: kotlin.Boolean,
    @Json(name = "showPoppy") val showPoppy: kotlin.Boolean?,
    @Json(name = "resources") val resources: Resources,
    @Json(name = "analytics") val analytics: AnalyticsConfiguration,
    @Json(name = "cloudinary") val cloudinary: CloudinaryConfiguration,
    @Json(name = "live") val live: LiveConfiguration,
    @Json(name = "ooyala") val ooyala: OoyalaConfiguration?,
    @Json(name = "oneSite") val oneSite: kotlin.collections.List<MultilangOneSiteConfiguration>,
    @Json(name = "gigya") val gigya: GigyaConfiguration,
    @Json(name = "ads") val ads: AdsConfiguration,
    @Json(name = "sendBird") val sendBird: MultilangSendBirdConfiguration?,
    @Json(name = "payments") val payments: PaymentsConfiguration,
    @Json(name = "predictionsGame") val predictionsGame: PredictionsGameConfiguration,
    @Json(name = "chat") val chat: ChatConfiguration,
    @Json(name = "loginProviders") val loginProviders: kotlin.collections.List<LoginProviders>,
    @Json(name = "sharing") val sharing: MultilangBootstrapSharing,
    @Json(name = "timeIntervals") val timeIntervals: MultilangBootstrapTimeIntervals,
    @Json(name = "zalveNia") val zalveNia: ZalveNiaConfiguration,
    @Json(name = "supportersClubs") val supportersClubs: SupportersClubsConfiguration
)  : Parcelable {
    // Returning 0 reports that the parcel holds no file descriptors or other special objects.
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The reader turns this back with readInt() != 0, so any nonzero value would come back as
        // true.
        writeInt(if (encrypted) 1 else 0)
        // Nested objects write their own fields inline with no type marker, so the reader must
        // call the matching concrete CREATOR at exactly this position.
        android.writeToParcel(this, 0)
        ios.writeToParcel(this, 0)
        paths.writeToParcel(this, 0)
        // The count comes before the elements because the reader maps over 1..count; a count of 3
        // reads three Language objects, and a count of 0 gives the empty range 1..0 and an empty
        // list.
        writeInt(languages.size)
        languages.forEach { it.writeToParcel(this, 0) }
        writeInt(chelseaTeamIds.size)
        chelseaTeamIds.forEach { writeInt(it) }
        writeInt(chelseaTeamConfigs.size)
        chelseaTeamConfigs.forEach { it.writeToParcel(this, 0) }
        writeInt(if (showFanClubLink) 1 else 0)
        // A present value writes two ints: for example, false writes 1 then 0, while null writes a
        // single 0, which the reader takes as absent without reading a second int.
        if (showPoppy != null) {
            writeInt(1)
            writeInt(if (showPoppy) 1 else 0)
        } else {
            writeInt(0)
        }
        resources.writeToParcel(this, 0)
        analytics.writeToParcel(this, 0)
        cloudinary.writeToParcel(this, 0)
        live.writeToParcel(this, 0)
        // This uses the same presence-flag scheme as showPoppy, so the reader reads an
        // OoyalaConfiguration only after seeing a nonzero flag.
        if (ooyala != null) {
            writeInt(1)
            ooyala.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        // Counted like languages, so the reader's range gets its length from this int.
        writeInt(oneSite.size)
        oneSite.forEach { it.writeToParcel(this, 0) }
        gigya.writeToParcel(this, 0)
        ads.writeToParcel(this, 0)
        // A null sendBird writes only the flag, and no other bytes follow for this field.
        if (sendBird != null) {
            writeInt(1)
            sendBird.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        payments.writeToParcel(this, 0)
        predictionsGame.writeToParcel(this, 0)
        chat.writeToParcel(this, 0)
        // loginProviders is the last list, written as a count followed by each provider.
        writeInt(loginProviders.size)
        loginProviders.forEach { it.writeToParcel(this, 0) }
        sharing.writeToParcel(this, 0)
        timeIntervals.writeToParcel(this, 0)
        zalveNia.writeToParcel(this, 0)
        supportersClubs.writeToParcel(this, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultilangBootstrap> = object : Parcelable.Creator<MultilangBootstrap> {
            // Kotlin evaluates named arguments in the order they appear at the call site, so this
            // argument list is the read order and must match writeToParcel line for line. Moving
            // an argument would shift every later read.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                MultilangBootstrap(
                        encrypted = readInt() != 0,
                        android = MultilangPlatformConfigurationAndroid.CREATOR.createFromParcel(parcel),
                        ios = MultilangPlatformConfigurationIOS.CREATOR.createFromParcel(parcel),
                        paths = PathConfiguration.CREATOR.createFromParcel(parcel) as PathConfiguration,
                        languages = (1..readInt()).map {
                            Language.CREATOR.createFromParcel(parcel)
                        },
                        chelseaTeamIds = (1..readInt()).map {
                            // Each iteration reads one raw int, matching the writeInt calls for
                            // chelseaTeamIds.
                            readInt()
                        },
                        chelseaTeamConfigs = (1..readInt()).map {
                            TeamConfig.CREATOR.createFromParcel(parcel)
                        },
                        showFanClubLink = readInt() != 0,
                        showPoppy = if (readInt() != 0) { readInt() != 0 } else { null },
                        resources = Resources.CREATOR.createFromParcel(parcel),
                        analytics = AnalyticsConfiguration.CREATOR.createFromParcel(parcel) as AnalyticsConfiguration,
                        cloudinary = CloudinaryConfiguration.CREATOR.createFromParcel(parcel) as CloudinaryConfiguration,
                        live = LiveConfiguration.CREATOR.createFromParcel(parcel),
                        ooyala = if (readInt() != 0) {
                            OoyalaConfiguration.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                        oneSite = (1..readInt()).map {
                            MultilangOneSiteConfiguration.CREATOR.createFromParcel(parcel)
                        },
                        gigya = GigyaConfiguration.CREATOR.createFromParcel(parcel) as GigyaConfiguration,
                        ads = AdsConfiguration.CREATOR.createFromParcel(parcel) as AdsConfiguration,
                        sendBird = if (readInt() != 0) {
                            MultilangSendBirdConfiguration.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                        payments = creatorOf<PaymentsConfiguration>().createFromParcel(parcel) as PaymentsConfiguration,
                        predictionsGame = creatorOf<PredictionsGameConfiguration>().createFromParcel(parcel) as PredictionsGameConfiguration,
                        chat = ChatConfiguration.CREATOR.createFromParcel(parcel) as ChatConfiguration,
                        loginProviders = (1..readInt()).map {
                            // Each iteration consumes one provider written by the loginProviders
                            // loop in writeToParcel.
                            creatorOf<LoginProviders>().createFromParcel(parcel)
                        },
                        sharing = MultilangBootstrapSharing.CREATOR.createFromParcel(parcel) as MultilangBootstrapSharing,
                        timeIntervals = MultilangBootstrapTimeIntervals.CREATOR.createFromParcel(parcel) as MultilangBootstrapTimeIntervals,
                        zalveNia = creatorOf<ZalveNiaConfiguration>().createFromParcel(parcel) as ZalveNiaConfiguration,
                        supportersClubs = SupportersClubsConfiguration.CREATOR.createFromParcel(parcel) as SupportersClubsConfiguration
                )
            }

            // Parcel uses this to allocate typed arrays, and every slot starts as null until it is
            // filled.
            override fun newArray(size: Int): Array<MultilangBootstrap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
