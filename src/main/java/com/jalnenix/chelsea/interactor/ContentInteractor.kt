/*
 * Exposes content endpoints as lazily built feeds on top of BaseInteractor's caching helpers. Each
 * property wraps one generated API call, fills in lang and a fixed "v3" argument from this class,
 * and is created only on first access through by lazy. Keyed feeds take a parameter per request,
 * such as a content path, user id, match id or tag pair. Paged feeds also supply a combiner that
 * appends a new page's items to the old ones, and a rule that decides from the merged result
 * whether another page exists. The expireAfterMillis value goes both to the base class and to the
 * one feed built directly here.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.CachedPagedFeed
import co.ix.chelsea.repository.base.IntNextPageRule
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.model.ResponseData
import com.jalnenix.chelsea.model.backend.Channel
import com.squareup.moshi.Moshi
import io.swagger.client.CollectionFormats
import io.swagger.client.api.ContentApi
import io.swagger.client.api.ExecuteApi
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.api.PageApi
import io.swagger.client.model.BoxsetInfo
import io.swagger.client.model.ExtendedVideoFeed
import io.swagger.client.model.FullUserProfile
import io.swagger.client.model.MatchCheckIn
import io.swagger.client.model.MiniUserProfile
import io.swagger.client.model.MobileNewsArticle
import io.swagger.client.model.MobileNewsFeed
import io.swagger.client.model.Page
import io.swagger.client.model.PathConfiguration
import io.swagger.client.model.VideoFeed
import com.jalnenix.chelsea.ext.parseErrorResponse

class ContentInteractor(
    private val contentApi: ContentApi,
    private val lambdaApi: LambdaCDNApi,
    private val executeApi: ExecuteApi,
    private val pageApi: PageApi,
    private val lang: String,
    expireAfterMillis: Long,
    private val paths: PathConfiguration,
    private val moshi: Moshi
) : BaseInteractor(expireAfterMillis = expireAfterMillis) {

    /**
     * These three pages share one endpoint and differ only in the configured content path.
     */
    val allBoxsetsPage by lazy {
        cached(contentApi.page(lang, paths.allBoxsetsContentPath, "v3"))
    }

    val shopPage by lazy {
        cached(contentApi.page(lang, paths.shopContentPath, "v3"))
    }

    val supportersClubsHubInfoPage by lazy {
        cached(contentApi.page(lang, paths.supportersClubsHubInfoPath, "v3"))
    }

    val profileBackgroundImages by lazy {
        cached(
            lambdaApi.getUserProfileBackgroundImages(lang, "v3")
        )
    }

    /**
     * A success is wrapped with no error. On failure, moshi parses the throwable into an error
     * response, which gives ResponseData with null data. If parsing yields null, the original
     * throwable is rethrown, so the feed still fails.
     */
    val miniUserProfile by lazy {
        cachedWithParams<String, ResponseData<MiniUserProfile>> { userId ->
            lambdaApi.getUserMiniProfile(lang, "v3", userId)
                .map { ResponseData(it) }
                .onErrorReturn {
                    moshi.parseErrorResponse(it)
                        ?.let { response ->
                            ResponseData(null, response)
                        } ?: throw it
                }
        }
    }

    /**
     * Keyed by a tag list and a Long that toInt() narrows to its low 32 bits. Pages hold 20 items.
     * The combiner keeps the newest pagination and appends items, and a null list counts as empty.
     * With totalItems 45, the merged size goes 20, 40, 45, and paging stops because 45 is not
     * below 45.
     */
    val videosByTag by lazy {
        pagedWithParams<Pair<List<String>, Long>, VideoFeed>(
            pagesCombiner = { old, new ->
                old.copy(
                    pagination = new.pagination,
                    videoFeed = old.videoFeed.orEmpty() + new.videoFeed.orEmpty()
                )
            },
            hasNextRule = {
                (it.videoFeed?.size ?: 0) < it.pagination.totalItems
            }
        ) { params, page ->
            contentApi.videoFeed(
                lang, "v3", page, 20,
                0, params.second.toInt(),
                "all", Channel.MOBILE.value, params.first
            )
        }
    }

    /**
     * Pages like videosByTag but against the extended feed, whose videoFeed list is used directly
     * with no null handling.
     */
    val extendedVideosByTag by lazy {
        pagedWithParams<Pair<List<String>, Long>, ExtendedVideoFeed>(
            pagesCombiner = { old, new ->
                old.copy(
                    pagination = new.pagination,
                    videoFeed = old.videoFeed + new.videoFeed
                )
            },
            hasNextRule = {
                it.videoFeed.size < it.pagination.totalItems
            }
        ) { params, page ->
            lambdaApi.extendedVideoFeed(
                lang, "v3", page, 20,
                0, params.second.toInt(),
                "all", Channel.MOBILE.value, params.first
            )
        }
    }

    /**
     * Keyed by match id with 20 articles per page. Each page's articles are concatenated onto the
     * earlier ones, and paging stops once the merged size reaches the reported total.
     */
    val newsByMatchId by lazy {
        pagedWithParams<Int, MobileNewsFeed>(
            pagesCombiner = { a, b ->
                a.copy(
                    pagination = b.pagination,
                    newsFeed = emptyList<MobileNewsArticle>()
                        .plus(a.newsFeed)
                        .plus(b.newsFeed)
                )
            },
            hasNextRule = {
                it.newsFeed.size < it.pagination.totalItems
            }
        ) { id, page ->
            contentApi.mobileNewsFeed(
                lang, "v3",
                page, 20,
                id
            )
        }
    }

    /**
     * Each page number is its own cached entry, not part of a merged paged feed.
     */
    val matchMediaCards by lazy {
        cachedWithParams { page: Int ->
            lambdaApi.matchMediaCards(lang, "v3", page)
        }
    }

    /**
     * Built directly as an unkeyed paged feed of 6 items per page with the "all" filter, using the
     * same expiry as the base class.
     */
    val clubsNewsByContentType by lazy {
        CachedPagedFeed(
            feedRequest = { page: Int ->
                contentApi.clubsNewsFeed(lang, "v3", page, 6, "all")
            },
            expireAfterMillis = expireAfterMillis,
            plus = { a, b ->
                a.copy(
                    pagination = b.pagination,
                    newsFeed = a.newsFeed + b.newsFeed
                )
            },
            nextPageRule = IntNextPageRule(0) {
                it.newsFeed.size < it.pagination.totalItems
            }
        )
    }

    val riddleEmbedCodeTemplate by lazy {
        cached(
            lambdaApi.riddleEmbedCodeTemplate
        )
    }

    val matchCheckIn: CachedFeed<MatchCheckIn> by lazy {
        cached(
            lambdaApi.matchCheckIn(lang, "v3")
        )
    }

    /**
     * Uses the same check-in call as matchCheckIn but goes through live instead of cached.
     */
    val matchCheckInLive by lazy {
        live(lambdaApi.matchCheckIn(lang, "v3"))
    }

    val page: BaseInteractor.FeedGetter<String, CachedFeed<Page>> by lazy {
        cachedWithParams { contentPath: String ->
            pageApi.mobilePage(contentPath, "v3")
        }
    }

    val chatHub by lazy {
        cachedWithParams { supportersClubIds: Optional<List<Int>> ->
            // An empty id list is sent as no filter at all
            val fanclubIds = supportersClubIds.toNullable().takeIf { it?.isNotEmpty() == true }?.let {
                CollectionFormats.CSVParams(it)
            }
            lambdaApi.getChatHub(lang, "v3", fanclubIds)
        }
    }

    val boxsetInfo by lazy {
        cachedWithParams<String, BoxsetInfo> { contentPath ->
            lambdaApi.getBoxsetInfo(lang, contentPath)
        }
    }

    /**
     * Returns the feed for one content path from boxsetInfo.
     */
    fun getBoxsetInfo(contentPath: String): CachedFeed<BoxsetInfo> = boxsetInfo.get(contentPath)

    val fullProfile by lazy {
        cachedWithParams<String, FullUserProfile> { userId ->
            lambdaApi.getUserFullProfile(lang, "v3", userId)
        }
    }

    /**
     * Returns the feed for one user id from fullProfile.
     */
    fun getFullProfile(userId: String): CachedFeed<FullUserProfile> = fullProfile.get(userId)
}
