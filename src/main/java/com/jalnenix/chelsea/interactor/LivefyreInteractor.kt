/*
 * Exposes collection info for a social card as a cached feed keyed by a (network, siteId,
 * articleId) triple, fetched from the Livefyre API through the base interactor's cachedWithParams
 * with argument 100.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.base.BaseInteractor

import io.swagger.client.api.LivefyreApi
import co.ix.chelsea.repository.base.CachedFeed
import io.swagger.client.model.livefyre.CollectionInfo

class LivefyreInteractor(private val livefyreApi: LivefyreApi) : BaseInteractor() {

    val socialCard: BaseInteractor.FeedGetter<Triple<String, String, String>, CachedFeed<CollectionInfo>> by lazy {
        cachedWithParams(
                100
        ) { (network, siteId, articleId) ->
            livefyreApi.collectionInfo(network, siteId, articleId)
        }
    }
}
