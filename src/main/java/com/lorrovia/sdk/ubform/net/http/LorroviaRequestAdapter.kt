/*
 * Bridges the SDK's HTTP request model to Volley. The method name maps to a Volley method
 * constant, and the caller's LorroviaHttpListener is wrapped in Volley success and error
 * listeners. An anonymous LorroviaInternalRequest then supplies the body and headers taken from
 * the original request.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import java.nio.charset.Charset
import java.util.Collections

/**
 * Converts a [LorroviaHttpRequest] into an [LorroviaInternalRequest]
 */
internal class LorroviaRequestAdapter {

    /**
     * Throws for any method string that is not exactly a LorroviaHttpRequestMethod name; the
     * client then drops the request.
     */
    @Throws(CannotConvertRequestException::class)
    fun convertRequest(
        request: LorroviaHttpRequest,
        listener: LorroviaHttpListener
    ): LorroviaInternalRequest {
        val method: Int = when (request.method) {
            LorroviaHttpRequestMethod.GET.name -> Request.Method.GET
            LorroviaHttpRequestMethod.POST.name -> Request.Method.POST
            LorroviaHttpRequestMethod.PUT.name -> Request.Method.PUT
            LorroviaHttpRequestMethod.DELETE.name -> Request.Method.DELETE
            LorroviaHttpRequestMethod.HEAD.name -> Request.Method.HEAD
            LorroviaHttpRequestMethod.OPTIONS.name -> Request.Method.OPTIONS
            LorroviaHttpRequestMethod.TRACE.name -> Request.Method.TRACE
            LorroviaHttpRequestMethod.PATCH.name -> Request.Method.PATCH
            else -> throw CannotConvertRequestException("Could not convert method")
        }
        val convertedListener = object : Response.Listener<LorroviaHttpResponse> {
            override fun onResponse(response: LorroviaHttpResponse) {
                listener.onSuccess(response)
            }
        }
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                // Failures carry the HTTP status when the server answered and null when it did
                // not, such as on a timeout, plus the error message and no body.
                listener.onFailure(object : LorroviaHttpResponse {
                    override val statusCode = error.networkResponse?.statusCode
                    override val error = error.localizedMessage
                    override val body = null
                })
            }
        }

        // The success and error wrappers become the listeners of the returned request; nothing is
        // queued here.
        return object : LorroviaInternalRequest(method, request.url, convertedListener, errorListener) {
            override fun getBody(): ByteArray? {
                // A null body sends no payload; otherwise the string is encoded as UTF-8 bytes.
                return request.body?.toByteArray(Charset.forName("utf-8"))
            }

            override fun getHeaders(): MutableMap<String, String> {
                // Null headers fall back to an empty map, so Volley always receives a map.
                return (request.headers as MutableMap<String, String>?) ?: Collections.emptyMap<String, String>()
            }
        }
    }
}
