/*
 * Loads one content page by path, turns it into a flat list of display items for the article
 * screen, and handles the screen's clicks, sharing, downloads and live stream purchases. The page
 * stream is reshaped in onMapResponse, which combines each page response with the comments
 * conversation info and the "already read" answer. buildDisplayItems then builds the item list,
 * and for live stream schedules, social cards and riddles it swaps in items resolved
 * asynchronously, matched by list position. onData receives the resulting ScreenData: it fires
 * page analytics once, marks the article read and hands the cards to the view. attachView wires
 * streamInfoSubject to the conversation feed and registers the up/back hook, and detachView undoes
 * the hook and detaches the billing delegate.
 */
package com.jalnenix.chelsea.screen.article

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.lifecycle.Lifecycle

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.CommentsClicked
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.ScreenTracker.State
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.ViewArticleEvent
import co.ix.analytics.userengagement.ViewArticleFacebookEvent
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.GigyaCommentType
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ArticleReadsInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.sharing.SharingManager

import com.android.billingclient.api.SkuDetails
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.AdFactory
import com.jalnenix.chelsea.ads.AdPlacement
import com.jalnenix.chelsea.analytics.AnalyticsAction
import com.jalnenix.chelsea.analytics.ScreenStateParams
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.billing.LiveStreamBillingDelegate
import com.jalnenix.chelsea.billing.SkuFinder
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.cards.RelatedNewsDelegateItem
import com.jalnenix.chelsea.delegate.components.cardmodule.CardItem
import com.jalnenix.chelsea.delegate.components.cardmodule.CardModule
import com.jalnenix.chelsea.download.ContentDownloadManager
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.LivefyreInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.interactor.comments.CommentsInteractor
import com.jalnenix.chelsea.model.ArticleHeader
import com.jalnenix.chelsea.model.Divider
import com.jalnenix.chelsea.model.LivefyreCard
import com.jalnenix.chelsea.model.TableItem
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationHook
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.article.configuration.Configuration
import com.jalnenix.chelsea.screen.article.configuration.PolicyConfiguration
import com.jalnenix.chelsea.screen.article.configuration.TermsConfiguration
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import com.jalnenix.chelsea.screen.gallery.GalleryScreenContract.Configuration as GalleryConfiguration
import com.jalnenix.chelsea.screen.swipe.ExternalScreenController
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.AnalyticsData as VideoAnalyticsData
import com.jalnenix.chelsea.screen.web.WebViewScreenContract.Configuration as WebViewConfiguration
import com.jalnenix.common.base.provider.SimpleDelegateItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.Ad
import io.swagger.client.model.BaseText
import io.swagger.client.model.ChannelKind
import io.swagger.client.model.CommentConversation
import io.swagger.client.model.ContentCardList
import io.swagger.client.model.ContentLink
import io.swagger.client.model.DownloadableDocs
import io.swagger.client.model.Formstack
import io.swagger.client.model.GetConversationInfo
import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.ImageComponent
import io.swagger.client.model.LiveStreamProduct
import io.swagger.client.model.LiveStreamSchedule
import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameter
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatus
import io.swagger.client.model.LiveStreamScheduleStatusStreams.StatusEnum
import io.swagger.client.model.LivefyreFeaturedCard
import io.swagger.client.model.Page
import io.swagger.client.model.Page.TemplateEnum
import io.swagger.client.model.PhotoGallery
import io.swagger.client.model.Quiz
import io.swagger.client.model.Quote
import io.swagger.client.model.RelatedNews
import io.swagger.client.model.Riddle
import io.swagger.client.model.SupportersClubRelatedNews
import io.swagger.client.model.Table
import io.swagger.client.model.Video
import io.swagger.client.model.VideoCard
import com.jalnenix.chelsea.model.analyticsContentCategory
import com.jalnenix.chelsea.model.analyticsContentSubCategory
import com.jalnenix.chelsea.model.analyticsContentType
import com.jalnenix.chelsea.model.analyticsSponsor
import com.jalnenix.chelsea.model.authorName
import com.jalnenix.chelsea.ext.handleUrlTemplate
import com.jalnenix.chelsea.model.navigateVideoCard
import com.jalnenix.chelsea.model.showSubscriptionRequiredDialog
import co.ix.chelsea.screens.common.ext.asCharSequence
import co.ix.chelsea.screens.common.ext.encodeBase64
import com.jalnenix.chelsea.model.toOptionalObserver
import com.jalnenix.chelsea.model.toLiveStreamScheduleParameterStreams

/**
 * commentsInteractor, debuggableSettings and authInteractor are plain constructor parameters. They
 * are read only while the properties below are initialised and are not kept as fields.
 */
class ArticleScreenPresenter(
        private val configuration: Configuration,
        private val contentInteractor: ContentInteractor,
        commentsInteractor: CommentsInteractor,
        private val livefyreInteractor: LivefyreInteractor,
        private val liveStreamInteractor: LiveStreamInteractor,
        private val staticInteractor: StaticInteractor,
        private val router: AppUriRouter,
        private val articleReadsInteractor: ArticleReadsInteractor,
        private val userSettings: UserSettings,
        private val screenTracker: ScreenTracker,
        private val brazeAnalytics: BrazeAnalytics,
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val downloadManager: ContentDownloadManager,
        val htmlParser: HtmlParser,
        val context: Context,
        private val sharingManager: SharingManager,
        private val authManager: AuthManager,
        private val dialogFactory: DialogsFactory,
        private val adFactory: AdFactory,
        private val activity: Activity,
        private val externalScreenController: ExternalScreenController,
        val skuFinder: SkuFinder,
        private val analyticsParamsMapper: AnalyticsParamsMapper,
        debuggableSettings: DebuggableSettings,
        authInteractor: AuthInteractor) : SingleFeedPresenter<ArticleScreenContract.View, Page, ArticleScreenPresenter.ScreenData>(), ArticleScreenContract.Presenter {

    /**
     * The billing delegate is given the payment and order-confirmation screen states for the
     * article screen. Its callback adds every disposable it creates to this presenter's
     * disposables, so they are cleared together with the presenter's own subscriptions.
     */
    private val liveStreamBillingDelegate = LiveStreamBillingDelegate(liveStreamInteractor, context,
            staticInteractor, authInteractor, State.PAYMENT_ARTICLE, State.ORDER_CONFIRMATION_ARTICLE, screenTracker,
            debuggableSettings) { disposables.add(it) }

    /**
     * Set on the first onData that carries an ArticleHeader and never reset here. Later emissions,
     * such as a refresh after a live stream purchase, do not resend the screen analytics.
     */
    private var tracked: Boolean = false

    /**
     * Page feed keyed by configuration.contentPath. attachView clears its cached value before the
     * base presenter attaches.
     */
    override val feed: CachedFeed<Page> = contentInteractor.page.get(configuration.contentPath)

    /**
     * The stream id is built from the MEDIA comment type and the content path. onCommentsClicked
     * passes the same id to the comments screen, so the count in the header refers to the thread
     * that screen opens.
     */
    private val conversationInfoFeed: CachedFeed<GetConversationInfo> =
        commentsInteractor.conversationInfo(GigyaCommentType.MEDIA.buildStreamId(configuration.contentPath))

    /**
     * Last ScreenData delivered to onData. onCommentsClicked reads its title.
     */
    private var screenData: ScreenData? = null

    /**
     * False only between openGallery and the next ON_RESUME lifecycle event. While it is false,
     * the up/back hook leaves the comments FAB as it is.
     */
    private var articleInFocus: Boolean = true

    /**
     * Both callbacks only hide the comments FAB when the article is in focus, and they always
     * return false.
     */
    private val upBackNavigationHook = object : UpBackNavigationHook {
        override fun onBack(): Boolean {
            if (articleInFocus) {
                view?.showCommentsFab(false)
            }
            return false
        }

        override fun onUp(): Boolean {
            if (articleInFocus) {
                view?.showCommentsFab(false)
            }
            return false
        }
    }

    /**
     * Seeded with an empty Response so the combineLatest in onMapResponse can emit as soon as the
     * page and the read answer arrive, without waiting for conversation info. A first header can
     * therefore show no comment count; it is rebuilt when the real info is pushed.
     */
    private val streamInfoSubject: BehaviorSubject<Response<GetConversationInfo>> =
        BehaviorSubject.createDefault(Response<GetConversationInfo>(null, null))

    /**
     * Registers this presenter as the HTML link listener so in-article links reach onLinkClicked.
     * It also starts the conversation-info subscription that feeds streamInfoSubject.
     */
    override fun attachView(view: ArticleScreenContract.View) {
        htmlParser.setOnLinkClickListener(this)
        // Done before super.attachView, so the base presenter starts without a page cached from an
        // earlier visit.
        feed.cachedValue = null
        super.attachView(view)

        configuration.label?.let {
            updateTitle(it)
        }

        // Matched by removeUpBackNavigationHook in detachView. Without that call the router would
        // keep calling a hook bound to a detached view.
        router.addUpBackNavigationHook(upBackNavigationHook)

        // Restores focus when the screen resumes, for example after returning from the gallery.
        // Errors from the lifecycle stream are ignored.
        disposables.add(lifecycleManager.observeEvent().subscribe({
            if (it == Lifecycle.Event.ON_RESUME) {
                articleInFocus = true
            }
        }, {}))

        // Fetched on the io scheduler and delivered on the main thread.
        disposables.add(conversationInfoFeed.observe()
                .onErrorReturn {
                    // A failure becomes Response(null, error) instead of an error signal. The
                    // subject then receives a value it can combine, and the error can be reported
                    // next to the page error in onMapResponse.
                    Response(null, it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    streamInfoSubject.onNext(it)
                }, {}))
    }

    /**
     * Cleans up what attachView registered: the up/back hook and the billing delegate's view
     * binding.
     */
    override fun detachView(view: ArticleScreenContract.View) {
        super.detachView(view)
        router.removeUpBackNavigationHook(upBackNavigationHook)
        liveStreamBillingDelegate.detachView()
    }

    /**
     * Hands the file to the system DownloadManager, which shows a notification when the download
     * completes. For example, a url ending in "/docs/guide.pdf" gets the title "guide.pdf" and is
     * saved as guide.pdf in the app's external Downloads directory.
     */
    override fun downloadContent(content: ContentLink) {
        val manager = downloadManager.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val contentUri = Uri.parse(content.url)
        manager.enqueue(DownloadManager.Request(contentUri)
                .setTitle(contentUri.lastPathSegment)
                .setDescription(content.title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(downloadManager.context, Environment.DIRECTORY_DOWNLOADS,
                        contentUri.lastPathSegment))
    }

    /**
     * Reshapes the page response stream into ScreenData responses. Each call clears and reloads
     * the conversation info, so the comment count in the header is reloaded with the page.
     */
    override fun onMapResponse(feedObservable: Observable<Response<Page>>): Observable<Response<ScreenData>> {
        super.onMapResponse(feedObservable)
        // Clearing the cached value before refresh makes the next value pushed to
        // streamInfoSubject come from this reload rather than from an earlier one.
        conversationInfoFeed.cachedValue = null
        conversationInfoFeed.refresh()

        val userId = userSettings.userInfo?.userId

        // Signed-in users get the stored read flag from the reads DAO on the io scheduler.
        val articleReadAnswerObservable = if (userId != null) {
            articleReadsInteractor.articleReadsDao
                    .hasReadArticle(configuration.contentPath, userId)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
        } else {
            // Without a user id the article counts as already read. firstTimeRead is then false,
            // so neither the ArticleViewed event nor markAsRead happens for anonymous readers.
            Observable.just(true)
        }

        // combineLatest emits once all three sources have emitted, then again whenever any one of
        // them changes. switchMap drops the previous buildDisplayItems stream, so async cards from
        // an older page version cannot overwrite newer ScreenData.
        return Observable
                .combineLatest(feedObservable,
                        streamInfoSubject,
                        articleReadAnswerObservable,
                        Function3 { page: Response<Page>,
                                    conversationInfoResponse: Response<GetConversationInfo>,
                                    articleReadAnswer: Boolean ->
                                Triple(page, conversationInfoResponse, articleReadAnswer)
                        })
                .switchMap { (page, conversationInfoResponse, articleReadAnswer) ->
                    page.data?.let { data ->
                        buildDisplayItems(data,
                                conversationInfoResponse.data?.conversation,
                                articleReadAnswer)
                                .map { Response(it, page.error) }
                    } ?: run {
                        // Reached only when the page has no data. If conversation info also
                        // failed, both errors are wrapped in one CompositeException; otherwise the
                        // page error is passed on alone.
                        val conversationError = conversationInfoResponse.error
                        Observable.just(Response<ScreenData>(null,
                                if (conversationError != null) CompositeException(page.error, conversationError)
                                else page.error))
                    }
                }
    }

    /**
     * Runs for each emitted ScreenData. The header branch below fires analytics at most once, but
     * it updates the read state and the sharing button every time.
     */
    override fun onData(data: ScreenData) {
        screenData = data
        (view as? LoadingView)?.onLoaded()
        // Read from the feed's cached page rather than from ScreenData. A missing page or a null
        // flag counts as commenting disabled.
        val isCommentingEnabled = feed.cached(false)?.isCommentingEnabled ?: false
        view?.showCommentsFab(isCommentingEnabled)

        screenData?.title?.let(this::updateTitle)
        // buildDisplayItems adds an ArticleHeader for every template except MOBILE_GENERIC_PAGE.
        // Generic pages therefore skip tracking, mark-as-read and the sharing toggle.
        val header = screenData?.displayItems?.firstOrNull { it is ArticleHeader } as? ArticleHeader
        header?.let {
            if (!tracked) {
                tracked = true
                // Terms and policy pages only record a fixed screen state. Article pages build the
                // full property map, engagement events and Braze events below.
                when (configuration) {
                    is TermsConfiguration -> screenTracker.track(State.PROFILE_TERMS)
                    is PolicyConfiguration -> screenTracker.track(State.PROFILE_POLICY)
                    is ArticleConfiguration -> {
                        // Falls back from the header title to the configuration label, and then to
                        // an empty string. The same title feeds the properties, the view event and
                        // the Facebook event.
                        val title = it.title ?: configuration.label ?: ""
                        val properties = mutableListOf("cfcData.pageInfo.contentId" to it.id,
                                "cfcData.pageInfo.contentTitle" to title)
                        // Null for any configuration other than ArticleConfiguration, and also
                        // when that configuration has no findingMethod. A null result adds no
                        // property and no builder value.
                        val findingMethod = getFindingMethod(configuration, it.title)
                        findingMethod?.let { method ->
                            properties.add("cfcData.pageInfo.findingMethod" to method)
                        }
                        // Optional properties are added only when a value exists, so the property
                        // map never carries null values.
                        val publishDate = ScreenTracker.retrieveAnalyticsValue(it.date)
                        publishDate?.let { date ->
                            properties.add("cfcData.pageInfo.contentPublishDate" to date)
                        }
                        it.contentType?.let { contentType ->
                            properties.add("cfcData.pageInfo.contentType" to contentType)
                        }
                        it.contentCategory?.let { contentCategory ->
                            properties.add("cfcData.pageInfo.contentCategory" to contentCategory)
                        }
                        it.contentSubCategory?.let { contentSubCategory ->
                            properties.add("cfcData.pageInfo.contentSubCategory" to contentSubCategory)
                        }
                        it.sponsor?.let { sponsor ->
                            properties.add("cfcData.pageInfo.sponsorName" to sponsor)
                        }
                        // Joins the trimmed non-blank name parts with one space. First name " A "
                        // and last name "B" give "A B"; a blank last name gives "A"; both blank
                        // give "", which the check below skips.
                        val authorName = it.author?.let { author ->
                            StringBuilder().apply {
                                author.firstName?.takeUnless { it.isBlank() }?.let { append("${it.trim()} ") }
                                author.lastName?.takeUnless { it.isBlank() }?.let { append(it.trim()) }
                            }.trim().toString()
                        }
                        authorName?.takeIf { it.isNotEmpty() }?.let {
                            properties.add("cfcData.pageInfo.author" to it)
                        }
                        // The same optional fields as the property map are copied onto the
                        // view-article event. The section values chosen here match the ones
                        // written into params below for the same template.
                        val viewArticleEventBuilder = ViewArticleEvent.ViewArticleEventBuilder()
                                .contentName(title)
                                .contentId(it.id)
                        when (it.template) {
                            TemplateEnum.SUPPORTERS_CLUB_NEWS_ARTICLE -> {
                                viewArticleEventBuilder.section("official supporters clubs")
                                        .sectionL1("news")
                                        .sectionL2("supporters club articles")
                            }
                            TemplateEnum.SUPPORTERS_CLUB_INFO -> {
                                viewArticleEventBuilder.section("official supporters clubs")
                                        .sectionL1("info")
                                        .sectionL2("supporters club articles")
                            }
                            else -> {
                                viewArticleEventBuilder.section("follow")
                                        .sectionL1("news articles")
                            }
                        }
                        if (it.contentCategory != null) {
                            viewArticleEventBuilder.contentCategory(it.contentCategory)
                        }
                        if (it.contentSubCategory != null) {
                            viewArticleEventBuilder.contentSubcategory(it.contentSubCategory)
                        }
                        if (it.contentType != null) {
                            viewArticleEventBuilder.contentType(it.contentType)
                        }
                        if (it.sponsor != null) {
                            viewArticleEventBuilder.sponsorName(it.sponsor)
                        }
                        if (publishDate != null) {
                            viewArticleEventBuilder.contentDate(publishDate)
                        }
                        if (findingMethod != null) {
                            viewArticleEventBuilder.pageFindingMethod(findingMethod)
                        }
                        authorName?.takeIf { it.isNotEmpty() }?.let {
                            viewArticleEventBuilder.contentAuthor(it)
                        }

                        val viewArticleFacebookEvent = ViewArticleFacebookEvent(title)

                        // Several Braze events can be sent for one page. A page with category
                        // "Media Watch" and type "Competitions" yields two ArticleOpened events.
                        // "Pre-match" is sent only when the category is "Pre-match" and the type
                        // is also "News".
                        val brazeEvents = mutableListOf<BrazeEvent>()
                        // ArticleViewed follows the read flag from onMapResponse, so it is sent
                        // only on a signed-in user's first view.
                        if (it.firstTimeRead) {
                            brazeEvents.add(BrazeEvent.ArticleViewed(it.id, it.title))
                        }
                        if (it.contentCategory == "Media Watch") {
                            brazeEvents.add(BrazeEvent.ArticleOpened("Media Watch"))
                        }
                        if (it.contentType == "Match Preview") {
                            brazeEvents.add(BrazeEvent.ArticleOpened("Match Preview"))
                        }
                        if (it.contentCategory == "Pre-match" && it.contentType == "News") {
                            brazeEvents.add(BrazeEvent.ArticleOpened("Pre-match"))
                        }
                        if (it.contentType == "Competitions") {
                            brazeEvents.add(BrazeEvent.ArticleOpened("Competitions"))
                        }

                        // The builder's own params bundle. The screen state branch writes the
                        // section keys into it, and it is also passed to
                        // delegateDeferredPageAnalyticsAction.
                        val params = viewArticleEventBuilder.params

                        // SUPPORTERS_CLUB_INFO pages get supporters club sections but still report
                        // the FOLLOW_ARTICLE state. Only SUPPORTERS_CLUB_NEWS_ARTICLE maps to
                        // SUPPORTERS_CLUBS_HUB_NEWS.
                        val screenState = when (it.template) {
                            TemplateEnum.SUPPORTERS_CLUB_NEWS_ARTICLE -> {
                                params.putString("cfc_section", "official supporters clubs")
                                params.putString("cfc_section_l1", "news")
                                params.putString("cfc_section_l2", "supporters club articles")
                                State.SUPPORTERS_CLUBS_HUB_NEWS
                            }
                            TemplateEnum.SUPPORTERS_CLUB_INFO -> {
                                params.putString("cfc_section", "official supporters clubs")
                                params.putString("cfc_section_l1", "info")
                                params.putString("cfc_section_l2", "supporters club articles")
                                State.FOLLOW_ARTICLE
                            }
                            else -> {
                                params.putString("cfc_section", "follow")
                                params.putString("cfc_section_l1", "news articles")
                                State.FOLLOW_ARTICLE
                            }
                        }

                        // Bundles the screen state, the two engagement events and the Braze
                        // events, so they can be run now or handed over as one unit.
                        val action = AnalyticsAction(
                                ScreenStateParams(screenState, properties.toMap(), title, params),
                                listOf(viewArticleEventBuilder.build(),
                                        viewArticleFacebookEvent),
                                brazeEvents)
                        // When delegateDeferredPageAnalyticsAction returns true, this presenter
                        // does not run the action itself. When it returns false, the action runs
                        // immediately with the four trackers.
                        if (!externalScreenController
                                        .delegateDeferredPageAnalyticsAction(configuration.contentPath,
                                                action, params)) {
                            action.executeWith(screenTracker, userEngagementAnalytics,
                                    brazeAnalytics, analyticsParamsMapper)
                        }
                    }

                }
            }

            // Outside the tracked gate, so it runs on every onData whose header is marked
            // first-time. Anonymous users are never marked.
            val userId = userSettings.userInfo?.userId
            if (userId != null && it.firstTimeRead) {
                disposables.add(articleReadsInteractor.markAsRead(configuration.contentPath, userId))
            }

            // Shows the share button as the header computed it: a non-empty mobile sharing URL,
            // plus the share flag for COPE articles.
            view?.showSharing(it.isShareable)
        }
        // Items wrapped in Optional, such as the riddle card, are unwrapped here; empty ones and
        // null items are dropped by mapNotNull.
        view?.setCards(screenData?.displayItems
                .orEmpty().mapNotNull { if (it is Optional<*>) it.toNullable() else it }
                .let {
                    // A trailing delegate_fab_background item is added only when the comments FAB
                    // is shown.
                    if (isCommentingEnabled) {
                        it + SimpleDelegateItem(R.layout.delegate_fab_background)
                    } else {
                        it
                    }
                })
    }

    /**
     * Fills the "title" placeholder of the configured findingMethod template with the page title,
     * or with "" when the title is null. Returns null for terms and policy configurations.
     */
    fun getFindingMethod(configuration: Configuration, title: String?): String? =
            (configuration as? ArticleConfiguration)?.findingMethod?.handleUrlTemplate("title" to (title
                    ?: ""))

    /**
     * A null title changes nothing. Otherwise the title goes to both the external screen
     * controller, keyed by content path, and the view.
     */
    fun updateTitle(title: String?) {
        title ?: return
        this@ArticleScreenPresenter.externalScreenController
                .updatePageTitle(configuration.contentPath, title)
        view?.setTitle(title)
    }

    /**
     * Builds items in a fixed order: lead image, header, synopsis, contentArea1 components, then
     * contentArea2 related news. Items that need remote data are then replaced, each at its own
     * index. The list holds unrelated types, hence List<Any>.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun buildDisplayItems(
            page: Page,
            conversationInfo: CommentConversation?,
            isRead: Boolean
    ): Observable<ScreenData> {
        // Supporters club info pages differ in two places: the lead image comes from the hero
        // instead of the media block, and the header gets no publish date.
        val isSupportersClubInfo = page.template == TemplateEnum.SUPPORTERS_CLUB_INFO
        val displayItems = mutableListOf<Any>().apply {
            page.content?.let {
                val image = (if (isSupportersClubInfo) it.hero?.image else it.media?.image)
                if (image != null) {
                    add(image)
                }
            }
            // Null when commenting is off, and also while the conversation info has not loaded or
            // has failed.
            val commentsCount = if (page.isCommentingEnabled == true) {
                conversationInfo?.commentCount
            } else {
                null
            }
            val analytics = page.analytics
            // Don't display publish date for supporters club Info
            val publishDate = if (!isSupportersClubInfo) page.publishDate else null
            // Generic mobile pages get no header, and onData then skips tracking and the read
            // mark.
            if (page.template != TemplateEnum.MOBILE_GENERIC_PAGE) {
                // COPE articles need both the share flag set to true and a non-empty sharing URL.
                // Every other template needs only the URL.
                val shareable = when (page.template) {
                    TemplateEnum.COPE_ARTICLE ->
                        page.isShareEnabled == true && !page.mobileSharingUrl.isNullOrEmpty()
                    else ->
                        !page.mobileSharingUrl.isNullOrEmpty()
                }
                // firstTimeRead is the inverse of the read answer. That is why it is always false
                // for signed-out users, who are answered with true.
                add(ArticleHeader(
                        id = page.id,
                        title = page.title,
                        date = publishDate,
                        author = page.author,
                        commentsCount = commentsCount,
                        isShareable = shareable,
                        template = page.template,
                        contentType = page.analyticsContentType,
                        contentCategory = page.analyticsContentCategory,
                        contentSubCategory = analytics?.contentSubCategory,
                        sponsor = page.analyticsSponsor,
                        firstTimeRead = !isRead))
            }
            // The synopsis is rendered through htmlParser, so its links reach onLinkClicked. A
            // null result adds nothing.
            page.content?.synopsis?.asCharSequence(htmlParser)?.let {
                add(it)
            }
            val contentType = page.analyticsContentType
            // The page's content type and tag titles are passed to every ad placement on this
            // page.
            val tags = page.tags?.map { it.title }

            // Ad positions are numbered from 1 in the order the ads appear
            val isAdsEnabled = adFactory.isEnabled
            var adPosition = 1
            // adPosition is captured by this local function and advances only when a placement is
            // created, so rejected ads use no number. For example, ads [enabled 1x1, disabled,
            // enabled 1x1] get positions 1 and 2.
            fun createAdPlacement(ad: Ad): AdPlacement? =
                    if (isAdsEnabled && ad.enabled && ad.unitType == Ad.UnitTypeEnum.DIM1X1) {
                        AdPlacement(ad, null, adPosition++, contentType, tags)
                    } else {
                        null
                    }
            // Component types not listed in the when below are left out of the screen.
            page.content?.contentArea1?.forEach {
                when (it) {
                    is Quote, is ImageComponent, is Video, is PhotoGallery, is Quiz, is LivefyreFeaturedCard -> add(it)
                    is Table -> add(TableItem.from(context, it))
                    is LiveStreamSchedule -> add(it)
                    is BaseText -> {
                        // Text is rendered through htmlParser, and a null rendering is skipped.
                        it.asCharSequence(htmlParser)?.let { add(it) }
                    }
                    is Ad -> {
                        // For COPE articles, an ad is kept only if it targets no channel, all
                        // channels or mobile. Other templates ignore the channel.
                        val adPlacement = if (page.template == TemplateEnum.COPE_ARTICLE) {
                            if (it.channel == null || it.channel == ChannelKind.ALL || it.channel == ChannelKind.MOBILE) {
                                createAdPlacement(it)
                            } else {
                                null
                            }
                        } else {
                            createAdPlacement(it)
                        }
                        if (adPlacement != null) {
                            add(adPlacement)
                        }
                    }
                    is ContentCardList -> {
                        // Card images that are not ImageCloudinary become null instead of failing
                        // the cast.
                        add(CardModule(it.title,
                                it.cards.map { CardItem(it.title, it.image as? ImageCloudinary, it.contentPath) }))
                    }
                    is Formstack -> add(it)
                    is Riddle -> add(it)
                    is DownloadableDocs -> {
                        // Each downloadable doc link becomes its own item, framed by an underlined
                        // divider above and a plain divider below.
                        add(Divider(underline = true))
                        addAll(it.contentLinks)
                        add(Divider(underline = false))
                    }
                }
            }
            // Related news follows all main content. A "related news" title item is added only
            // when there is at least one card.
            page.content?.contentArea2?.forEach {
                when (it) {
                    is SupportersClubRelatedNews -> {
                        if (!it.cards.isNullOrEmpty()) {
                            add(SimpleDelegateItem(R.layout.delegate_related_news_title))
                            val cardList = it.cards.map {
                                RelatedNewsDelegateItem(it.title,
                                        it.contentType, it.contentPath, it.image, it.date)
                            }
                            addAll(cardList)
                        }
                    }
                    is RelatedNews -> {
                        if (it.results.isNotEmpty()) {
                            add(SimpleDelegateItem(R.layout.delegate_related_news_title))
                            // Shows at most limit cards. limit 3 with 5 results shows the first 3;
                            // limit 10 with 4 results shows all 4.
                            val maxNews = it.limit.coerceAtMost(it.results.size)
                            for (i in 0 until maxNews) {
                                val newsCard = it.results[i]
                                add(RelatedNewsDelegateItem(newsCard.title,
                                        newsCard.contentType, newsCard.contentPath,
                                        newsCard.image, newsCard.date))
                            }
                        }
                    }
                }
            }
        }

        // Indices come from displayItems before any replacement, so each async result goes back to
        // the slot of the item it was built from. Items that need nothing return null and are
        // skipped.
        val observables = displayItems.mapIndexedNotNull { index, item ->
            val liveStreamCardObservable: Observable<out Any>? = when (item) {
                is LiveStreamSchedule -> {
                    // Builds one status request from all entries of the schedule, sent together
                    // with the current user id.
                    val parameters = item.schedule.map { it.toLiveStreamScheduleParameterStreams() }
                    val liveStreamScheduleParameter = LiveStreamScheduleParameter(parameters)
                    val statusObservable = liveStreamInteractor.lambdaCDNApi.liveStreamScheduleStatus(
                        liveStreamScheduleParameter, authManager.userId).toObservable()
                    // The product list is loaded here so the schedule mapper can pair each stream
                    // with its product.
                    val productsObservable = staticInteractor.products.get().toObservable()

                    // hide() exposes the billing delegate's SKU list only as a plain Observable.
                    val skuDetailsObservable = liveStreamBillingDelegate.queriedSkuDetailsList
                        .hide()

                    val zipper = Function3<LiveStreamScheduleStatus, List<LiveStreamProduct>,
                            List<SkuDetails>, LiveStreamScheduleData> {
                        liveStreamScheduleStatus, liveStreamProducts, skuDetailsList ->
                            LiveStreamScheduleData(liveStreamScheduleStatus, liveStreamProducts,
                                skuDetailsList)
                        }

                    // zip pairs the nth status, product list and SKU list. No schedule card
                    // appears until all three have emitted, and if one never emits, the card is
                    // never resolved.
                    Observable.zip<LiveStreamScheduleStatus, List<LiveStreamProduct>, List<SkuDetails>, LiveStreamScheduleData>(
                            statusObservable,
                            productsObservable,
                            skuDetailsObservable,
                            zipper)
                        .map(OnMapDataScheduleMapper.instance(item, this))
                }
                is LivefyreFeaturedCard -> {
                    // Cards without a livefyreArticleId produce no observable and keep the raw
                    // LivefyreFeaturedCard in the list. The article id is Base64-encoded into the
                    // triple that keys the social card.
                    item.livefyreArticleId?.let {
                        livefyreInteractor.socialCard.get(
                            Triple(item.networkName, item.siteId, it.encodeBase64())).observe()
                            .map(LivefyreCardMapper(item, this))
                    }
                }
                is Riddle -> {
                    // The riddle embed template is mapped for this riddle and wrapped as an
                    // Optional, which onData unwraps.
                    contentInteractor.riddleEmbedCodeTemplate
                        .observe()
                        .map(RiddleModelMapper.instance(item))
                        .toOptionalObserver("ArticleRiddle")
                }
                else -> null
            }

            // Wraps each result with its index so the combiner below knows which slot to replace.
            liveStreamCardObservable?.map { IndexedContainer(it, index) }
        }
        // Pages with no async items emit exactly once.
        return if (observables.isEmpty()) {
            Observable.just(ScreenData(page.title, displayItems))
        } else {
            // combineLatest emits only after every async card has emitted at least once. Until
            // then this page produces no ScreenData, and each later emission from any card
            // rebuilds the whole list.
            Observable.combineLatest(observables) { containers ->
                val items = displayItems.toMutableList()
                // Works on a copy of displayItems, so every emission starts from the original
                // items. For example, a schedule at index 2 is replaced by its mapped card while
                // other indices stay as built.
                containers.forEach { container ->
                    (container as IndexedContainer<*>).let { items[it.index] = it.item }
                }
                ScreenData(page.title, items)
            }
        }
    }

    /**
     * Uses the cached page to tell supporters club news apart from other templates. The thread is
     * opened with the same stream id as conversationInfoFeed.
     */
    override fun onCommentsClicked(startMakingComment: Boolean) {
        val page = feed.cached(false)
        val isSupportersClubNews = page?.template == TemplateEnum.SUPPORTERS_CLUB_NEWS_ARTICLE
        // The third section level is null for ordinary articles here, while AnalyticsData below
        // puts "comments" in that slot and null in the next.
        userEngagementAnalytics.trackEvent(CommentsClicked(
                if (isSupportersClubNews) "official supporters clubs" else "follow",
                if (isSupportersClubNews) "news" else "news articles",
                if (isSupportersClubNews) "supporters club articles" else null))
        // The comments screen title comes from the last ScreenData. The analytics title falls back
        // from the page title to the configuration label, and then to "".
        router.navigate(CommentsConfiguration(
                GigyaCommentType.MEDIA.buildStreamId(configuration.contentPath),
                screenData?.title,
                startMakingComment,
                AnalyticsData(
                        if (isSupportersClubNews) "official supporters clubs" else "follow",
                        if (isSupportersClubNews) "news" else "news articles",
                        if (isSupportersClubNews) "supporters club articles" else "comments",
                        if (isSupportersClubNews) "comments" else null,
                        page?.title,
                        page?.id,
                        page?.let { it.analyticsContentCategory },
                        page?.let { it.analyticsContentSubCategory },
                        page?.let { it.analyticsContentType },
                        analyticsTitle = page?.title ?: configuration.label
                                ?: "")))
    }

    /**
     * Called by htmlParser for links inside rendered article text, which is the only caller here
     * that marks the link as in-article.
     */
    override fun onLinkClicked(title: String?, url: String) {
        trackLinkClicked(url, title, inArticle = true)
    }

    override fun onFormstackClicked(formstack: Formstack) {
        // The exit link is recorded at once, even if the user then declines the sign-in dialog.
        trackLinkClicked(formstack.url, formstack.ctaText)
        val configuration = WebViewConfiguration(formstack.url, formstack.title)
        // When registration is required, the CTA event and navigation run only inside the dialog's
        // callback. The dialog's disposable is kept with the others.
        if (formstack.registrationRequired == true) {
            disposables.add(authManager.showAuthorisationDialog(dialogFactory,
                    AuthDialogUiData(R.string.formstack_dialog_title,
                            R.string.formstack_dialog_message)) {
                trackFormstack()
                router.navigate(configuration)
            })
        } else {
            trackFormstack()
            router.navigate(configuration)
        }
    }

    /**
     * Always reports the "follow" / "news articles" sections, whatever the page template. The
     * title key is added only when a title is given.
     */
    fun trackLinkClicked(url: String, title: String? = null, inArticle: Boolean = false) {
        val params = EngagementAnalyticsParams().apply {
            title?.let { putString("cfc_exit_title", it) }
            putString("cfc_exit_link", url)
            if (inArticle) {
                putString("cfc_link_type", "in-article")
            }
        }
        userEngagementAnalytics.trackEvent(ExitLinkClick(
                "follow",
                "news articles",
                params = params))
    }

    /**
     * Always returns false; its only effect is recording the exit link.
     */
    override fun onWebLinkClicked(url: String): Boolean = false.also { trackLinkClicked(url) }

    /**
     * Cards without a content path do nothing.
     */
    override fun onCardItemClick(cardItem: CardItem) {
        cardItem.contentPath?.let { router.navigate(ArticleConfiguration(it)) }
    }

    /**
     * Does nothing until a page is cached and has a mobile sharing URL. The share text and the
     * event share the title fallback used elsewhere.
     */
    override fun onShareClick() {
        feed.cached(false)?.let { page ->
            page.mobileSharingUrl?.let { sharingUrl ->
                val title = page.title ?: configuration.label ?: ""
                // The share event carries the fixed "follow" / "news articles" sections and only
                // the optional fields the page has.
                sharingManager.share(sharingUrl, context.getString(R.string.share_link_text, title), null)
                val builder = ShareEvent.ShareEventBuilder()
                builder.section("follow")
                builder.sectionL1("news articles")
                builder.contentId(page.id)
                builder.contentName(title)
                builder.sharingUrl(sharingUrl)
                page.analyticsContentCategory?.let { builder.contentCategory(it) }
                page.analyticsContentSubCategory?.let { builder.contentSubcategory(it) }
                page.analyticsContentType?.let { builder.contentType(it) }
                getFindingMethod(configuration, title)?.let { builder.pageFindingMethod(it) }
                userEngagementAnalytics.trackEvent(builder.build())
            }
        }
    }

    /**
     * Taking focus away stops the up/back hook from hiding the article's FAB while the gallery is
     * open. ON_RESUME restores it.
     */
    override fun openGallery(gallery: PhotoGallery, assetIndex: Int) {
        articleInFocus = false
        router.navigate(GalleryConfiguration(userSettings, gallery, assetIndex))
    }

    override fun startQuiz(quiz: Quiz) {
        // Opens the quiz target URL through router.navigateChromeTab; no analytics are sent.
        router.navigateChromeTab(Uri.parse(quiz.targetUrl))
    }

    /**
     * An explicit URL wins over the card's postUrl. With neither, nothing happens.
     */
    override fun openSocialCard(socialCard: LivefyreCard, url: String?) {
        // The chosen URL is recorded as an exit link before it is opened.
        when {
            url != null -> {
                trackLinkClicked(url)
                router.navigateChromeTab(Uri.parse(url))
            }
            socialCard.postUrl != null -> {
                trackLinkClicked(socialCard.postUrl)
                router.navigateChromeTab(Uri.parse(socialCard.postUrl))
            }
        }
    }

    override fun playVideo(videoCard: VideoCard) {
        // The checks below run in order: a subscription requirement first, then registration, then
        // open playback.
        val message = context.getString(R.string.video_login_message)

        // Only the registration branch yields a disposable, and it is added to disposables below.
        val disposable: Disposable? = when {
            videoCard.requiresSubscription == true -> {
                showSubscriptionRequiredDialog(dialogFactory, authManager, router,
                        videoCard.mobileTargetUrl, null)
                null
            }
            videoCard.requiresRegistration == true -> {
                // Navigation to the video happens in the callback of ensureAuthorised.
                authManager.ensureAuthorised(
                        message = message) {
                    router.navigateVideoCard(card = videoCard)
                }
            }
            else -> {
                // Open videos carry page analytics built from the cached page. Every field can be
                // null when no page is cached yet.
                val page = feed.cached(false)
                val label = videoCard.title
                val contentName = page?.title
                val contentId = page?.id
                val contentType = page?.let { page.analyticsContentType }
                val contentAuthor: String? = page?.let { page.authorName }
                val contentDate = ScreenTracker.retrieveAnalyticsValue(page?.publishDate)
                val contentCategory = page?.let { page.analyticsContentCategory }
                val contentSubCategory = page?.let { page.analyticsContentSubCategory }
                val contentSponsor = page?.let { page.analyticsSponsor }
                val findingMethod = getFindingMethod(configuration, page?.title)

                val analytics = VideoAnalyticsData(label,
                        contentName,
                        contentId,
                        contentType,
                        contentAuthor,
                        contentDate,
                        contentCategory,
                        contentSubCategory,
                        contentSponsor,
                        findingMethod)

                // Only this branch passes analytics to the video screen; the registration branch
                // navigates without them.
                router.navigateVideoCard(card = videoCard, configuration = analytics)
                null
            }
        }
        // A null disposable, from the subscription or open branch, is simply not kept.
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    override fun onNewsCardClick(card: RelatedNewsDelegateItem) {
        card.contentPath?.let {
            router.navigate(ArticleConfiguration(it))
        }
    }

    override fun onBuyLiveStreamClick(
        liveStreamScheduleParameterStreams: LiveStreamScheduleParameterStreams, streamStatus: StatusEnum,
        liveStreamSkuDetails: SkuDetails, liveStreamScheduleItem: LiveStreamScheduleItem
    ) {
        // Status with ordinal 3 needs the user to log in before buying
        if (streamStatus.ordinal == 3) {
            // The purchase flow starts only from the dialog's callback. A successful purchase
            // reloads the page, and with it the schedule statuses; failures are ignored.
            disposables.add(authManager.showAuthorisationDialog(dialogFactory, AuthDialogUiData(
                    R.string.stream_login_dialog_title,
                    R.string.paid_live_stream_login_message,
                    R.string.sign_up,
                    R.string.log_in,
                    R.string.cancel)) {
                // Purchase data combines the SKU chosen in the card with the channel id, price
                // tier, title and start date of the schedule entry.
                liveStreamBillingDelegate.launchBillingFlow(activity,
                        LiveStreamBillingDelegate.PurchaseData(liveStreamSkuDetails,
                                liveStreamScheduleParameterStreams.channelId,
                                liveStreamScheduleItem.priceTier,
                                liveStreamScheduleItem.title,
                                liveStreamScheduleItem.streamStartDate), {
                    // refresh reloads the page so the card shows the status after the purchase.
                    refresh()
                }, {})
            })
        } else {
            // All other statuses go straight to the status handler, without a sign-in dialog.
            processUserAuthorizedLiveStreamStatus(liveStreamScheduleItem, liveStreamScheduleParameterStreams,
                    streamStatus, liveStreamSkuDetails)
        }
    }

    fun processUserAuthorizedLiveStreamStatus(item: LiveStreamScheduleItem,
                                              schedule: LiveStreamScheduleParameterStreams,
                                              streamStatus: StatusEnum,
                                              skuDetails: SkuDetails) {
        // Ordinal 2: stream not available in the country, ordinal 4: stream has to be bought
        when (streamStatus.ordinal) {
            // Shows a plain alert with only a close button; no analytics or navigation follow.
            2 -> {
                dialogFactory.alert().apply {
                    setMessage(R.string.stream_not_available_in_country)
                    setPositiveButton(R.string.close, null)
                }.show()
            }
            // Starts billing directly and refreshes on success, as the sign-in path does after its
            // dialog.
            4 -> {
                val purchaseData = LiveStreamBillingDelegate.PurchaseData(skuDetails,
                    schedule.channelId,
                    item.priceTier,
                    item.title,
                    item.streamStartDate)
                liveStreamBillingDelegate.launchBillingFlow(activity, purchaseData, {
                    refresh()
                }, {})
            }
            else -> {
            }
        }
    }

    /**
     * Title plus the ordered, possibly partly resolved, items that onData passes to the view.
     */
    data class ScreenData(val title: String?,
                          val displayItems: List<Any>)

    /**
     * One zipped result of schedule status, product list and SKU details, which
     * OnMapDataScheduleMapper turns into the schedule card.
     */
    data class LiveStreamScheduleData(
        val liveStreamScheduleStatus: LiveStreamScheduleStatus,
        val liveStreamProducts: List<LiveStreamProduct>,
        val skuDetailsList: List<SkuDetails>
    )

    /**
     * Pairs an async result with the displayItems index it replaces.
     */
    private data class IndexedContainer<out T : Any>(val item: T, val index: Int)

    /**
     * Records the formstack CTA with fixed section, name and region values, whatever the page
     * being shown.
     */
    fun trackFormstack() {
        val builder = CTAClickEvent.CTAClickEventBuilder()
        builder.section("connect")
        builder.sectionL1("club")
        builder.ctaName("Send My Message")
        builder.ctaRegion("Supporters Club Info")
        userEngagementAnalytics.trackEvent(builder.build())
    }
}
