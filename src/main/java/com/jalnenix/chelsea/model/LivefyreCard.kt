/*
 * Groups a social post's network, first attachment, attachment count, author, body, date and link;
 * attachment, body and link may be null.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.SocialNetwork
import io.swagger.client.model.livefyre.LivefyreAuthor
import io.swagger.client.model.livefyre.OEmbedAttachment
import java.util.Date

data class LivefyreCard(
    val network: SocialNetwork,
    val firstAttachment: OEmbedAttachment?,
    val attachmentsCount: Int,
    val author: LivefyreAuthor,
    val body: CharSequence?,
    val date: Date,
    val postUrl: String?
)
