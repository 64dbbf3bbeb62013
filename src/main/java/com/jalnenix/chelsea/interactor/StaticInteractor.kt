/*
 * Exposes static reference data as lazily built cached feeds: countries is requested for the given
 * language, products with the version only.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.base.BaseInteractor
import io.swagger.client.api.StaticApi

class StaticInteractor(private val staticApi: StaticApi, lang: String) : BaseInteractor() {

    /**
     * static countries answer for [lang] language
     */
    val countries by lazy { cached(staticApi.countries(lang, "v3")) }

    val products by lazy { cached(staticApi.products("v3")) }

}
