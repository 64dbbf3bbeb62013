/*
 * Copies the server's geo country header from each OkHttp response into userSettings, leaving the
 * request and response unchanged.
 */
package com.jalnenix.chelsea.network

import co.ix.chelsea.auth.gigya.UserSettings
import okhttp3.Interceptor
import okhttp3.Response

class CountryInterceptor(private val userSettings: UserSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        val country: String? = response.header(GEO_HEADER)
        // Without the header the previously stored country is kept.
        country?.let { userSettings.country = it }
        return response
    }

    companion object {
        private const val GEO_HEADER = "x-geo-country_code"
    }
}
