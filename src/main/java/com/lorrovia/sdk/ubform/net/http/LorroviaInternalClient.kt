/*
 * Sends LorroviaHttpRequest objects through a Volley RequestQueue. The adapter converts each
 * request, a retry policy is picked by method, and the result is queued, with responses reaching
 * the listener through the adapter's wrappers.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue

internal open class LorroviaInternalClient(
    private val requestQueue: RequestQueue,
    private val requestAdapter: LorroviaRequestAdapter
) : LorroviaHttpClient {
    private val timeoutDefaultRequest = 10000
    private val timeoutSubmissionRequest = 20000
    private val maximumRetriesSubmission = 1
    /**
     * Ten-second timeout and zero retries, so other methods get a single attempt; a multiplier of
     * 0 keeps the timeout from growing.
     */
    private val defaultRetryPolicy = DefaultRetryPolicy(timeoutDefaultRequest, 0, 0.0f)
    /**
     * POST and PATCH get 20 seconds and one retry, so up to two attempts of 20 seconds each.
     */
    private val submissionRetryPolicy = DefaultRetryPolicy(timeoutSubmissionRequest, maximumRetriesSubmission, 0.0f)

    override fun execute(request: LorroviaHttpRequest, listener: LorroviaHttpListener) {
        try {
            val internalRequest = requestAdapter.convertRequest(request, listener)
            request.method.run {
                when (this) {
                    LorroviaHttpRequestMethod.PATCH.name,
                    LorroviaHttpRequestMethod.POST.name -> setRetryPolicy(internalRequest, submissionRetryPolicy)
                    else -> setRetryPolicy(internalRequest, defaultRetryPolicy)
                }
            }
            requestQueue.add(internalRequest)
        } catch (e: CannotConvertRequestException) {
            // the request is dropped when it cannot be converted
        }
    }

    private fun setRetryPolicy(request: LorroviaInternalRequest, policy: DefaultRetryPolicy) {
        request.setRetryPolicy(policy)
    }
}
