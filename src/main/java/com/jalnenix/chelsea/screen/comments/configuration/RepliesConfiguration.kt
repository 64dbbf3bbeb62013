/*
 * Maps "//replies" to a screen hosted in the modal navigation activity, taking the streamId
 * parameter and the rootComments id list.
 */
package com.jalnenix.chelsea.screen.comments.configuration

import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.navigation.menu.ModalNavigationActivity

@Uris(uri = "//replies")
class RepliesConfiguration constructor(@Param(name = "streamId") conversationId: String,
                                       @Param(name = "rootComments") val rootCommentsIds : List<String>

) : Configuration(conversationId) {
    override val containerActivity = ModalNavigationActivity::class.java
}
