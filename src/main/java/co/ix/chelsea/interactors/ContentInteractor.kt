/*
 * Builds the app's content feeds from generated API clients. Each feed is created on first access
 * through lazy and wrapped by the caching helpers inherited from BaseInteractor. Fixed screens use
 * cached with a single request, and keyed feeds use cachedWithParams or liveWithParams. Lists that
 * load in pages use pagedWithParams or CachedPagedFeed, each with a combiner that merges pages and
 * a rule that decides whether another page exists. Most requests carry the constructor's language
 * and the "v3" version string. The get methods at the end forward a key to private getters, while
 * checking in a user calls the execute API directly without caching.
 */
package co.ix.chelsea.interactors

import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.CachedPagedFeed
import co.ix.chelsea.repository.base.IntNextPageRule
import co.ix.chelsea.repository.model.ResponseData
import com.gojuno.koptional.Optional
import com.squareup.moshi.Moshi
import io.swagger.client.CollectionFormats.CSVParams
import io.swagger.client.api.ContentApi
import io.swagger.client.api.ExecuteApi
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.api.PageApi
import io.swagger.client.model.BoxsetInfo
import io.swagger.client.model.ClubsNewsFeed
import io.swagger.client.model.ExtendedVideoFeed
import io.swagger.client.model.FullUserProfile
import io.swagger.client.model.MatchCheckIn
import io.swagger.client.model.MiniUserProfile
import io.swagger.client.model.MobileNewsFeed
import io.swagger.client.model.Page
import io.swagger.client.model.PathConfiguration
import io.swagger.client.model.UserCheckins
import io.swagger.client.model.VideoFeed
import com.jalnenix.chelsea.ext.parseErrorResponse

/**
 * The expiry time goes to BaseInteractor and is also passed straight to the clubs news feed, which
 * is built without the base helpers.
 */
class ContentInteractor(
    private val contentApi: ContentApi,
    val lambdaApi: LambdaCDNApi,
    private val executeApi: ExecuteApi,
    private val pageApi: PageApi,
    private val lang: String,
    expireAfterMillis: Long,
    private val paths: PathConfiguration,
    private val moshi: Moshi) : BaseInteractor(expireAfterMillis = expireAfterMillis) {

    /**
     * Because of lazy, a feed and its request are not created until first read; the three page
     * feeds differ only in the content path taken from the configuration.
     */
    val allBoxsetsPage: CachedFeed<Page> by lazy {
        cached(
            contentApi.page(lang, paths.allBoxsetsContentPath, "v3")
        )
    }
    val shopPage: CachedFeed<Page> by lazy {
        cached(
            contentApi.page(lang, paths.shopContentPath, "v3")
        )
    }
    val supportersClubsHubInfoPage: CachedFeed<Page> by lazy {
        cached(
            contentApi.page(lang, paths.supportersClubsHubInfoPath, "v3")
        )
    }
    val profileBackgroundImages by lazy {
        cached(
            lambdaApi.getUserProfileBackgroundImages(lang, "v3")
        )
    }
    val collectiblesSettings by lazy {
        cached(
            contentApi.getCollectiblesSettingsScreen(lang, "v3")
        )
    }
    /**
     * A success becomes a ResponseData holding the profile. If the Moshi error parser yields a
     * value for a failure, the result is a ResponseData with no profile and that error, so
     * subscribers get a value instead of a failure. When parsing yields null, the original error
     * is rethrown and still reaches onError.
     */
    val miniUserProfile by lazy {
        cachedWithParams { userId: String ->
            lambdaApi.getUserMiniProfile(lang, "v3", userId)
                .map {
                    ResponseData<MiniUserProfile>(it)
                }
                .onErrorReturn { error ->
                    moshi.parseErrorResponse(error)?.let {
                        ResponseData<MiniUserProfile>(null, it)
                    } ?: throw error
                }
        }
    }
    /**
     * In the params pair, the string list goes as the last argument and the Int goes in the sixth
     * position; pages are requested 20 items at a time.
     */
    private val videosByTag by lazy {
        // Merging keeps the newest pagination and appends the loaded items to the old ones, with
        // orEmpty treating a null list as empty. Another page exists while the merged count is
        // below totalItems: with 45 total items, 20 and then 40 loaded means more pages, while 45
        // loaded stops.
        pagedWithParams<Pair<List<String>, Int>, VideoFeed>(
            pagesCombiner = { old, loaded ->
                old.copy(
                    pagination = loaded.pagination,
                    videoFeed = old.videoFeed.orEmpty() + loaded.videoFeed.orEmpty()
                )
            },
            hasNextRule = {
                it.videoFeed.orEmpty().count() < it.pagination.totalItems
            },
            apiRequest = { params, page ->
                contentApi.videoFeed(
                    lang,
                    "v3",
                    page,
                    20,
                    0,
                    params.second,
                    "all",
                    "mobile",
                    params.first
                )
            }
        )
    }
    /**
     * Uses the same paging as the plain video feed but reads from the lambda API into
     * ExtendedVideoFeed, whose videoFeed lists are appended without null handling.
     */
    val extendedVideosByTag by lazy {
        pagedWithParams<Pair<List<String>, Int>, ExtendedVideoFeed>(
            pagesCombiner = { old, loaded ->
                old.copy(
                    pagination = loaded.pagination,
                    videoFeed = old.videoFeed + loaded.videoFeed
                )
            },
            hasNextRule = {
                it.videoFeed.count() < it.pagination.totalItems
            },
            apiRequest = { params, page ->
                lambdaApi.extendedVideoFeed(
                    lang,
                    "v3",
                    page,
                    20,
                    0,
                    params.second,
                    "all",
                    "mobile",
                    params.first
                )
            }
        )
    }

    /**
     * Keyed by match id and loading 20 news items per page; pages merge and stop the same way as
     * the video feeds, comparing the newsFeed count with totalItems.
     */
    val newsByMatchId by lazy {
        pagedWithParams<Int, MobileNewsFeed>(
            pagesCombiner = { old, loaded ->
                old.copy(
                    pagination = loaded.pagination,
                    newsFeed = old.newsFeed + loaded.newsFeed
                )
            },
            hasNextRule = {
                it.newsFeed.count() < it.pagination.totalItems
            },
            apiRequest = { matchId, page ->
                contentApi.mobileNewsFeed(lang,
                    "v3",
                    page,
                    20,
                    matchId)
            }
        )
    }
    val matchMediaCards by lazy {
        cachedWithParams { matchId: Int ->
            lambdaApi.matchMediaCards(lang, "v3", matchId)
        }
    }
    /**
     * Built directly instead of through the base helpers, so it takes the expiry itself. It asks
     * for 6 items per page with "all" and appends the newsFeed lists. The IntNextPageRule, given 0
     * and a predicate, allows a next page while the item count is below totalItems; for example,
     * 12 of 14 loaded continues.
     */
    val clubsNewsByContentType by lazy {
        CachedPagedFeed(
            { page: Int ->
                contentApi.clubsNewsFeed(
                    lang,
                    "v3",
                    page,
                    6,
                    "all"
                )
            },
            expireAfterMillis,
            { old: ClubsNewsFeed, loaded: ClubsNewsFeed ->
                old.copy(
                    pagination = loaded.pagination,
                    newsFeed = old.newsFeed + loaded.newsFeed
                )
            },
            IntNextPageRule(0) { feed: ClubsNewsFeed -> feed.newsFeed.size < feed.pagination.totalItems }
        )
    }

    /**
     * This request sends no language or version.
     */
    val riddleEmbedCodeTemplate by lazy {
        cached(
            lambdaApi.getRiddleEmbedCodeTemplate()
        )
    }
    /**
     * Both check-in getters send the same request per match id: this one goes through
     * cachedWithParams and the next through liveWithParams. Callers pick between them via
     * getMatchCheckInState or getMatchCheckInLive.
     */
    private val matchCheckIn: FeedGetter<Int, CachedFeed<MatchCheckIn>> by lazy {
        cachedWithParams { matchId: Int ->
            lambdaApi.matchCheckIn(lang, "v3", matchId)
        }
    }
    private val matchCheckInLive by lazy {
        liveWithParams { matchId: Int ->
            lambdaApi.matchCheckIn(lang, "v3", matchId)
        }
    }
    /**
     * Unlike the other feeds, this request takes only the content path and version, with no
     * language.
     */
    val page: FeedGetter<String, CachedFeed<Page>> by lazy {
        cachedWithParams { contentPath: String ->
            pageApi.mobilePage(
                contentPath,
                "v3"
            )
        }
    }
    val chatHub by lazy {
        // A missing Optional and an empty list both end up as a null argument. A non-empty list
        // such as ["a","b"] is wrapped in CSVParams, which the generated client sends as one
        // comma-separated value.
        cachedWithParams { supportersClubIds: Optional<List<String>> ->
            // An empty id list is sent as no parameter at all
            lambdaApi.getChatHub(
                lang,
                "v3",
                supportersClubIds.toNullable()?.takeUnless(List<String>::isEmpty)?.let(::CSVParams)
            )
        }
    }
    /**
     * This request sends only the language and content path, without the version string.
     */
    private val boxsetInfo: FeedGetter<String, CachedFeed<BoxsetInfo>> by lazy {
        cachedWithParams { contentPath: String ->
            lambdaApi.getBoxsetInfo(
                lang,
                contentPath
            )
        }
    }
    private val fullProfile: FeedGetter<String, CachedFeed<FullUserProfile>> by lazy {
        cachedWithParams { userId: String ->
            lambdaApi.getUserFullProfile(
                lang,
                "v3",
                userId
            )
        }
    }
    private val userCheckins: FeedGetter<String, CachedFeed<UserCheckins>> by lazy {
        cachedWithParams { userId: String ->
            lambdaApi.getUserCheckins(
                lang,
                "v3",
                userId
            )
        }
    }

    val thankYouScreen by lazy {
        cached(
            contentApi.getThankYouScreen(lang, "v3")
        )
    }
    val verifyLaterScreen by lazy {
        cached(
            contentApi.getVerifyLaterScreen(lang, "v3")
        )
    }

    val joinUsScreenInfo by lazy {
        cached(
            contentApi.getJoinUsScreen(lang, "v3")
        )
    }

    /**
     * These forward the key to the matching private getter's get, so each request is still built
     * in one place.
     */
    fun getBoxsetInfo(contentPath: String) = boxsetInfo.get(contentPath)
    fun getFullProfile(userId: String) = fullProfile.get(userId)
    fun getMatchCheckInState(matchId: Int) = matchCheckIn.get(matchId)
    fun getMatchCheckInLive(matchId: Int) = matchCheckInLive.get(matchId)
    /**
     * Goes straight to the execute API on every call and returns its result, with no caching,
     * unlike the getters above.
     */
    fun checkInUser(matchId: Int, userId: String) = executeApi.checkInUser(lang, "v3", matchId, userId)
    fun userCheckins(userId: String) = userCheckins.get(userId)
}
