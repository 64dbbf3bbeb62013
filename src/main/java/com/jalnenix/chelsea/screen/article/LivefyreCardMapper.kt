/*
 * Maps a CollectionInfo response to a LivefyreCard built from the head document's first content
 * item. It returns Unit instead when there is no body, head document or content, or when the
 * source id is unmapped, the author is missing or the creation time is missing. Callers therefore
 * receive Any and must check its type. The presenter supplies the HTML parser and the resources
 * used for the body text and the tweet link.
 */
package com.jalnenix.chelsea.screen.article

import android.text.Spanned

import co.ix.chelsea.repository.base.Response

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.LivefyreCard

import io.reactivex.functions.Function
import io.swagger.client.model.SocialNetwork
import io.swagger.client.model.livefyre.CollectionInfo

import java.util.Date
import java.util.concurrent.TimeUnit

internal class LivefyreCardMapper(private val component: Any, private val presenter: ArticleScreenPresenter) : Function<Response<CollectionInfo>, Any> {

    override fun apply(response: Response<CollectionInfo>): Any {
        val body = response.data
        if (body != null) {
            val doc = body.headDocument
            if (doc != null) {
                val htmlParser = presenter.htmlParser
                val resources = presenter.context.resources
                val possibleContent = doc.content.firstOrNull()?.let { content ->
                    // Livefyre source ids mapped to social networks
                    val socialNetType = when (content.source) {
                        1, 2 -> SocialNetwork.TWITTER
                        3, 6 -> SocialNetwork.FACEBOOK
                        10 -> SocialNetwork.GOOGLEPLUS
                        12 -> SocialNetwork.YOUTUBE
                        20, 7, 15 -> SocialNetwork.TWITTER
                        19 -> SocialNetwork.INSTAGRAM
                        14 -> SocialNetwork.FACEBOOK
                        16 -> SocialNetwork.YOUTUBE
                        else -> null
                    }
                    val contentBody = content.content
                    // The author comes from doc.authors keyed by the content's authorId; a missing
                    // entry gives null, and then no card is built.
                    val author = doc.authors[contentBody.authorId]
                    val attachments = contentBody.attachments
                    val count: Int = attachments?.size ?: 0
                    val attachment = attachments?.firstOrNull()
                    // createdAt is read as seconds since the epoch, so 1500000000 becomes
                    // 1500000000000 ms. The value passes through toInt() first, so it is limited
                    // to the Int range.
                    val timestamp = contentBody.createdAt?.run { Date(TimeUnit.SECONDS.toMillis(toInt().toLong())) }

                    if (socialNetType != null && author != null && timestamp != null) {

                        val contentText: Spanned? = contentBody.bodyHtml?.run {
                            // A space before each anchor tag is replaced by &nbsp; before parsing,
                            // so "see <a" becomes "see&nbsp;<a".
                            htmlParser.fromHtml(replace(" <a", "&nbsp;<a"))
                        }

                        // Twitter cards link to the tweet by formatting its id into a string
                        // resource, while other networks use the first attachment's link. Either
                        // path may give null.
                        val socialUrl: String? = when {
                            socialNetType == SocialNetwork.TWITTER -> {
                                contentBody.annotations?.tweetMeta?.tweetIdStr?.let {
                                    resources.getString(R.string.twitter_post_link_format, it)
                                }
                            }
                            else -> attachments?.getOrNull(0)?.link
                        }

                        LivefyreCard(socialNetType, attachment, count, author, contentText, timestamp, socialUrl)
                    } else {
                        null
                    }
                }
                if (possibleContent != null) return possibleContent
            }
        }
        return Unit
    }
}
