/*
 * Immutable header data for one article: id, optional title, date, author, comment count and
 * content labels, plus share, template and first-read fields.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.Page
import io.swagger.client.model.Profile
import java.sql.Timestamp

data class ArticleHeader(
    val id: String,
    val title: String?,
    val date: Timestamp?,
    val author: Profile?,
    val commentsCount: Int?,
    val isShareable: Boolean,
    val template: Page.TemplateEnum,
    val contentType: String?,
    val contentCategory: String?,
    val contentSubCategory: String?,
    val sponsor: String?,
    val firstTimeRead: Boolean
)
