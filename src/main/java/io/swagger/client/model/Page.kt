/*
 * Describes one page as received from the API and carries it between Android components. Moshi
 * maps each JSON key named in a @Json annotation onto the matching constructor parameter, and maps
 * the template string onto a TemplateEnum constant. Only id, template and timestamp are declared
 * non-null, and every other field accepts null, so readers must check those before use. @Parcelize
 * has the Kotlin Android extensions generate the Parcelable code, so a built Page can go into an
 * Intent or Bundle and be restored with the same field values.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize
import java.sql.Timestamp

/**
 * The generated parceling writes every constructor property, including the nested Profile,
 * PageContent, Tag list and PageAnalytics values, so each of those types must itself be writable
 * to a Parcel.
 */
@Parcelize
data class Page(

    /* Unique id for this page. */
    @Json(name = "id")
    val id: kotlin.String,

    @Json(name = "template")
    val template: Page.TemplateEnum,

    /* When the page was created. */
    @Json(name = "timestamp")
    val timestamp: Timestamp,

    @Json(name = "orderDate")
    val orderDate: Timestamp?,

    /* When the page was first published. */
    @Json(name = "publishDate")
    val publishDate: Timestamp?,

    @Json(name = "title")
    val title: kotlin.String?,

    @Json(name = "seoTitle")
    val seoTitle: kotlin.String?,

    /* Title used when sharing the page on social media. */
    @Json(name = "socialTitle")
    val socialTitle: kotlin.String?,

    @Json(name = "description")
    val description: kotlin.String?,

    @Json(name = "seoDescription")
    val seoDescription: kotlin.String?,

    /* Description used when sharing the page on social media. */
    @Json(name = "socialDescription")
    val socialDescription: kotlin.String?,

    @Json(name = "theme")
    val theme: kotlin.String?,

    @Json(name = "author")
    val author: Profile?,

    @Json(name = "content")
    val content: PageContent?,

    @Json(name = "contentType")
    val contentType: kotlin.String?,

    @Json(name = "tags")
    val tags: kotlin.collections.List<Tag>?,

    /* Whether reaction buttons are enabled for this page. */
    @Json(name = "isReactionEnabled")
    val isReactionEnabled: kotlin.Boolean?,

    /* Whether commenting is enabled for this page. */
    @Json(name = "isCommentingEnabled")
    val isCommentingEnabled: kotlin.Boolean?,

    /* Whether sharing is enabled for this page. */
    @Json(name = "isShareEnabled")
    val isShareEnabled: kotlin.Boolean?,

    /* Url used when sharing the page from the mobile app. */
    @Json(name = "mobileSharingUrl")
    val mobileSharingUrl: kotlin.String?,

    @Json(name = "contentCategory")
    val contentCategory: kotlin.String?,

    /* Name of the page's sponsor. */
    @Json(name = "sponsor")
    val sponsor: kotlin.String?,

    @Json(name = "analytics")
    val analytics: PageAnalytics?

) : Parcelable {
    /**
     * Layout template used to render the page.
     */
    enum class TemplateEnum(val value: kotlin.String) {
        @Json(name = "mobile-news-article")
        MOBILE_NEWS_ARTICLE("mobile-news-article"),

        @Json(name = "featured-article")
        FEATURED_ARTICLE("featured-article"),

        @Json(name = "standard-article")
        STANDARD_ARTICLE("standard-article"),

        @Json(name = "opinion-article")
        OPINION_ARTICLE("opinion-article"),

        @Json(name = "match-report")
        MATCH_REPORT("match-report"),

        @Json(name = "match-preview")
        MATCH_PREVIEW("match-preview"),

        @Json(name = "match-centre")
        MATCH_CENTRE("match-centre"),

        @Json(name = "standings")
        STANDINGS("standings"),

        @Json(name = "fixtures")
        FIXTURES("fixtures"),

        @Json(name = "news-landing")
        NEWS_LANDING("news-landing"),

        @Json(name = "video")
        VIDEO("video"),

        @Json(name = "videos-hub")
        VIDEOS_HUB("videos-hub"),

        @Json(name = "homepage")
        HOMEPAGE("homepage"),

        @Json(name = "mini-hub-featured")
        MINI_HUB_FEATURED("mini-hub-featured"),

        @Json(name = "mini-hub-standard")
        MINI_HUB_STANDARD("mini-hub-standard"),

        /**
         * Names are matched as whole strings, so "mini-hub-standard-right-rail" is a separate
         * template from "mini-hub-standard" above, not a variant of it.
         */
        @Json(name = "mini-hub-standard-right-rail")
        MINI_HUB_STANDARD_RIGHT_RAIL("mini-hub-standard-right-rail"),

        @Json(name = "shop")
        SHOP("shop"),

        @Json(name = "supporters-club-detail")
        SUPPORTERS_CLUB_DETAIL("supporters-club-detail"),

        @Json(name = "supporters-club-info-hub")
        SUPPORTERS_CLUB_INFO_HUB("supporters-club-info-hub"),

        @Json(name = "supporters-club-info")
        SUPPORTERS_CLUB_INFO("supporters-club-info"),

        @Json(name = "supporters-club-news-article")
        SUPPORTERS_CLUB_NEWS_ARTICLE("supporters-club-news-article"),

        @Json(name = "team")
        TEAM("team"),

        @Json(name = "mobile-generic-page")
        MOBILE_GENERIC_PAGE("mobile-generic-page"),

        @Json(name = "watch-hub")
        WATCH_HUB("watch-hub"),

        @Json(name = "boxset-hub")
        BOXSET_HUB("boxset-hub"),

        @Json(name = "mobile-fixtures")
        MOBILE_FIXTURES("mobile-fixtures"),

        /**
         * The semicolon closes the constant list so that the enum can declare the member below.
         */
        @Json(name = "cope-article")
        COPE_ARTICLE("cope-article");

        /**
         * Returns the wire string rather than the constant name, so MATCH_REPORT shows as
         * "match-report" in string templates and logs.
         */
        override fun toString(): kotlin.String {
            return value
        }
    }
}
