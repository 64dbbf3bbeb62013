/*
 * Defines the article screen's view and presenter pair. The view only receives finished output:
 * the card list, a title, and on/off flags for sharing and the comments button. The presenter
 * takes every user action from the cards and toolbar. It also acts as the paging, refresh, HTML
 * link and web link listener, so one object handles both loading and navigation for the screen.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener

import com.android.billingclient.api.SkuDetails
import com.jalnenix.chelsea.delegate.cards.RelatedNewsDelegateItem
import com.jalnenix.chelsea.delegate.components.cardmodule.CardItem
import com.jalnenix.chelsea.model.LivefyreCard
import com.jalnenix.chelsea.web.WebLinkClickListener
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

import io.swagger.client.model.ContentLink
import io.swagger.client.model.Formstack
import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatusStreams
import io.swagger.client.model.PhotoGallery
import io.swagger.client.model.Quiz
import io.swagger.client.model.VideoCard

interface ArticleScreenContract {

    interface View : LoadingView {
        /**
         * Items are typed as Any so one list can hold mixed card kinds; the presenter decides what
         * each element is and the view just displays the list.
         */
        fun setCards(items: List<Any>)
        fun setTitle(title: String)
        fun showSharing(show: Boolean)
        fun showCommentsFab(show: Boolean)
    }

    interface Presenter : MvpPresenter<View>, OnRecyclerViewLastItemVisibleListener, RefreshableMvpPresenter, HtmlParser.OnLinkClickListener, WebLinkClickListener {
        /**
         * The fragment's comments button always passes true here.
         */
        fun onCommentsClicked(onCommentsScreen: Boolean)

        fun openGallery(gallery: PhotoGallery, currentItem: Int)

        fun onCardItemClick(item: CardItem)

        fun playVideo(video: VideoCard)

        fun startQuiz(quiz: Quiz)

        fun onFormstackClicked(formstack: Formstack)

        fun onNewsCardClick(item: RelatedNewsDelegateItem)

        /**
         * The type may be null, so implementations must cope with a card that has no type.
         */
        fun openSocialCard(card: LivefyreCard, type: String?)

        fun onShareClick()

        /**
         * The stream, its status, the billing SkuDetails and the schedule item arrive together, so
         * the presenter has both the product to buy and the stream it unlocks.
         */
        fun onBuyLiveStreamClick(liveStreamScheduleParameterStreams: LiveStreamScheduleParameterStreams,
                                 statusEnum: LiveStreamScheduleStatusStreams.StatusEnum, skuDetails: SkuDetails, liveStreamScheduleItem: LiveStreamScheduleItem)

        fun downloadContent(item: ContentLink)
    }
}
