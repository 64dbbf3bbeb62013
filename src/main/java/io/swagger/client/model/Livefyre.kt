/*
 * Shared contract for Livefyre components: the identifiers needed to embed one, plus Parcelable
 * and BaseComponent.
 */
package io.swagger.client.model

import android.os.Parcelable

interface Livefyre : Parcelable, BaseComponent {
    val networkName: kotlin.String
    val siteId: kotlin.String
    val appId: kotlin.String
    val articleId: kotlin.String
    val livefyreArticleId: kotlin.String?
    val embedCode: kotlin.String
}
