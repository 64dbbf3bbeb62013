/*
 * Comment stream kinds, each building a stream id as prefix, dot and content id.
 */
package co.ix.chelsea.auth.gigya.models

import co.ix.chelsea.screens.common.navigation.base.trimmedPath

enum class GigyaCommentType(@JvmField val prefix: String) {
    MEDIA("media"),
    FOLLOW_CARDS("follow-cards");

    fun buildStreamId(contentId: String) =  when(this) {
        // Trim media
        MEDIA -> "$prefix.${contentId.trimmedPath()}"
        FOLLOW_CARDS -> "$prefix.$contentId"
    }
}
