/*
 * Lists the social networks that a card or profile can name; Moshi maps each lowercase JSON string
 * to a constant, and toString returns that string.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

/**
* Values: FACEBOOK,TWITTER,GOOGLEPLUS,SINAWEIBO,SNAPCHAT,INSTAGRAM,YOUTUBE,WECHAT,LINE,KAKAOTALK
*/
@Suppress("unused", "EnumEntryName")
enum class SocialNetwork (val value: String) {
    @Json(name = "facebook")
    FACEBOOK("facebook"),
    @Json(name = "twitter")
    TWITTER("twitter"),
    @Json(name = "googleplus")
    GOOGLEPLUS("googleplus"),
    @Json(name = "sinaweibo")
    SINAWEIBO("sinaweibo"),
    @Json(name = "snapchat")
    SNAPCHAT("snapchat"),
    @Json(name = "instagram")
    INSTAGRAM("instagram"),
    @Json(name = "youtube")
    YOUTUBE("youtube"),
    @Json(name = "wechat")
    WECHAT("wechat"),
    @Json(name = "line")
    LINE("line"),
    @Json(name = "kakaotalk")
    KAKAOTALK("kakaotalk");

    /**
     * Returns the JSON form, such as kakaotalk, whereas parcelling uses name, such as KAKAOTALK,
     * and valueOf accepts only the latter.
     */
    override fun toString(): String {
        return value
    }
}
