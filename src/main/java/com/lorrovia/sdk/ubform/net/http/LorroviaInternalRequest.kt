/*
 * Wraps a Volley request so that responses come back as LorroviaHttpResponse. Parsing turns 4xx
 * and 5xx status codes into errors and wraps any other status with its body as text, and delivery
 * passes the result to the optional success listener.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

internal open class LorroviaInternalRequest(
    method: Int,
    url: String,
    private var listener: Response.Listener<LorroviaHttpResponse>?,
    errorListener: Response.ErrorListener
) : Request<LorroviaHttpResponse>(method, url, errorListener) {

    override fun deliverResponse(response: LorroviaHttpResponse) {
        listener?.onResponse(response)
    }

    override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<LorroviaHttpResponse> {
        // For example, status 404 becomes a VolleyError routed to the error listener, while 204 is
        // delivered as a success with an empty body.
        return if (networkResponse.statusCode in 400..599) {
            val internalError = VolleyError(networkResponse)
            Response.error(internalError)
        } else {
            val serverResponse: LorroviaHttpResponse = object : LorroviaHttpResponse {
                override val statusCode = networkResponse.statusCode
                val headers = networkResponse.headers
                override val body: String = String(networkResponse.data)
                override val error = null
            }
            Response.success(serverResponse, HttpHeaderParser.parseCacheHeaders(networkResponse))
        }
    }
}
