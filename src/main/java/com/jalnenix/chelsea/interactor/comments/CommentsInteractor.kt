/*
 * Wraps the comments API client so that every request carries the interactor's language and the
 * fixed "v3" version argument. Reads of conversation info, comment pages and replies go through
 * lazily created keyed getters, so repeated calls with equal parameters reach the same feed
 * object. The comment feed joins its pages into one GetComments and asks CommentsNextPageRule for
 * the next page pointer. Writes such as creating, editing, deleting, liking and reporting return
 * one-shot Singles that touch none of these feeds.
 */
package com.jalnenix.chelsea.interactor.comments

import android.content.res.Resources
import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.CachedPagedFeed
import com.chelseafc.the5thstand.R
import io.reactivex.Single
import io.swagger.client.CollectionFormats
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.model.CommentConversation
import io.swagger.client.model.CommentPagination
import io.swagger.client.model.CommentsSorting
import io.swagger.client.model.CreateComment
import io.swagger.client.model.GetComments
import io.swagger.client.model.GetConversationInfo
import io.swagger.client.model.SubmitPredictions

/**
 * Controls the cached network requests to the comments API
 */

class CommentsInteractor(
	val lambdaApi: LambdaCDNApi,
	val language: String,
	val resources: Resources
) : BaseInteractor() {

	/**
	 * Lazily built on first access, so resources are read only once; its id is a fixed constant
	 * string rather than a server id.
	 */
	val stubConversation: CommentConversation by lazy {
		CommentConversation(
			"COMMENTS_CONVERSATION_STUB_ID", resources.getString(R.string.comments_title), 0, resources.getInteger(
				R.integer.comment_symbols_limit
			)
		)
	}

	private val conversationInfo by lazy {
		cachedWithParams<String, GetConversationInfo> { conversationId ->
			lambdaApi
				.getConversationInfo(language, "v3", conversationId)
		}
	}

	val comments by lazy {
		// Keyed by the conversation id, sorting and user id, so each sorting for a conversation
		// has its own paged feed; each request asks for 20 comments from the given page pointer.
		FeedGetter<Triple<String, CommentsSorting, String?>, CachedPagedFeed<GetComments, String?>>(20) { params ->
			CachedPagedFeed(
				pagesCombiner = { currentPages, newPage ->
					val pagination = newPage.pagination
					currentPages.copy(comments = currentPages.comments?.toMutableSet()?.apply {
						addAll(newPage.comments.orEmpty())
					}?.toList(), pagination = pagination)
				},
				nextPageRule = CommentsNextPageRule(),
				expireAfterMillis = expireAfterMillis,
				apiRequest = { page: String? ->
					lambdaApi
						.getComments(
							language,
							"v3",
							params.first,
							params.second.value,
							20,
							params.third,
							page
						)
				}
			)
		}
	}

	val replies by lazy {
		// Reply ids are sent as one CSV parameter. The reply response is reshaped into GetComments
		// with a pagination whose hasMore is false, so a page-rule check on it would find no next
		// page.
		cachedWithParams<Triple<String, List<String>, String?>, GetComments>(10) { (conversationId, repliesIds, commentId) ->
			lambdaApi
				.getCommentsReplies(
					language,
					"v3",
					conversationId,
					CollectionFormats.CSVParams(repliesIds),
					commentId
				)
				.map { commentsRepliesResponse ->
					GetComments(
						CommentPagination(null, false),
						commentsRepliesResponse.conversation,
						commentsRepliesResponse.threads
					)
				}
		}
	}

	fun conversationInfo(conversationId: String): CachedFeed<GetConversationInfo> = conversationInfo.get(conversationId)

	fun getComments(conversationId: String, sorting: CommentsSorting, userId: String?): CachedPagedFeed<GetComments, String?> =
		comments.get(Triple(conversationId, sorting, userId))

	fun getReplies(conversationId: String, rootCommentsIds: List<String>, userId: String?): CachedFeed<GetComments> =
		replies.get(Triple(conversationId, rootCommentsIds, userId))

	/**
	 * Mentions are sent as a CSV parameter only when present; otherwise null is passed.
	 */
	fun createComment(
		userToken: String,
		conversationId: String,
		commentBody: String,
		parentId: String?,
		mentions: String?
	): Single<CreateComment> =
		lambdaApi.createComment(
			language,
			"v3",
			conversationId,
			userToken,
			commentBody,
			parentId,
			mentions?.let { CollectionFormats.CSVParams(it) }
		)

	fun updateComment(
		userToken: String,
		conversationId: String,
		commentId: String,
		commentBody: String
	): Single<CreateComment> =
		lambdaApi.updateComment(language, "v3", conversationId, userToken, commentId, commentBody)

	fun deleteComment(
		userToken: String,
		conversationId: String,
		commentId: String
	): Single<SubmitPredictions> =
		lambdaApi.deleteComment(language, "v3", conversationId, userToken, commentId)

	fun likeComment(
		userToken: String,
		conversationId: String,
		commentId: String,
		like: Boolean
	): Single<SubmitPredictions> =
		lambdaApi.likeComment(language, "v3", conversationId, userToken, commentId, like)

	fun reportComment(
		userToken: String,
		conversationId: String,
		commentId: String
	): Single<SubmitPredictions> =
		lambdaApi.reportComment(language, "v3", conversationId, userToken, commentId)

	/**
	 * Unlike the other write calls, the reported user's id is passed before the user token.
	 */
	fun reportUser(userToken: String, reportedUserId: String): Single<SubmitPredictions> =
		lambdaApi.reportUser(language, "v3", reportedUserId, userToken)

}
