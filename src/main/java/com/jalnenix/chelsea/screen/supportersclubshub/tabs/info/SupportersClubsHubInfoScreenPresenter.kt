/*
 * Reads the supporters clubs info page from a cached feed and turns its first content card list
 * into info entries. It shows those entries followed by a find-a-club banner. A card tap opens
 * that card's article; a banner tap logs an analytics event and then opens the find-club screen.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.findclub.FindClubScreenContract
import com.jalnenix.common.base.provider.SimpleDelegateItem

import io.reactivex.Observable
import io.swagger.client.model.ContentCardList
import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.Page

class SupportersClubsHubInfoScreenPresenter(interactor: ContentInteractor, analytics: ScreenTracker, private val userEngagementAnalytics: UserEngagementAnalytics, private val router: UriRouter) : SingleFeedPresenter<SupportersClubsHubInfoScreenContract.View, Page, List<SupportersClubsInfo>>(), SupportersClubsHubInfoScreenContract.Presenter {

    override val feed: CachedFeed<Page> = interactor.supportersClubsHubInfoPage

    override fun onMapData(data: Page): Observable<List<SupportersClubsInfo>> {
        // Only the first element of contentArea1 is read. If content, that element or its cards
        // are missing, or the element is not a ContentCardList, the result is an empty list, and
        // onData then shows just the banner.
        return Observable.just(data.content?.contentArea1
            ?.getOrNull(0)
            .let { it as? ContentCardList }
            ?.cards
            ?.map {
                // A non-Cloudinary image becomes null rather than failing. Each card maps to one
                // entry, in the same order.
                SupportersClubsInfo(title = it.title, image = it.image as? ImageCloudinary, contentPath = it.contentPath)
            } ?: emptyList())
    }

    override fun onData(data: List<SupportersClubsInfo>) {
        // onLoaded is signalled before the items are set; with no view attached, both calls are
        // skipped.
        view?.onLoaded()
        val items = mutableListOf<Any?>()
        items.addAll(data)
        // The banner goes last. For example, three cards give a four-item list, and the span
        // lookup gives that fourth item the whole row.
        items += SimpleDelegateItem(R.layout.delegate_find_supporters_club_blue)
        view?.setItems(items)
    }

    override fun onFindSupportersClubClicked() {
        // The event is tracked before navigating, using fixed section, sub-section, CTA name and
        // region labels.
        userEngagementAnalytics.trackEvent(CTAClickEvent.builder().section("official supporters clubs").apply {
            sectionL1("info")
            ctaName("Find Supporters Club")
            ctaRegion("Tab - Info")
        }.build())
        router.navigate(FindClubScreenContract.Configuration())
    }

    override fun onInfoCardClicked(info: SupportersClubsInfo) {
        // A card with no contentPath does nothing on tap; otherwise the article opens with the
        // card title, possibly null, as its label.
        info.contentPath?.let { router.navigate(ArticleConfiguration(it, label = info.title)) }
    }
}
