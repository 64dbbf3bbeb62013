/*
 * Declares how request descriptions are built; the resubmission service hands an implementation to
 * PassiveFormService together with the HTTP client.
 */
package com.lorrovia.sdk.ubform.net

import com.lorrovia.sdk.ubform.net.http.LorroviaHttpRequest
import org.json.JSONObject
import java.util.ArrayList

/**
 * Builds the LorroviaHttpRequest for each form, targeting and campaign call.
 */
interface RequestBuilderInterface {
    fun requestGetPassiveForm(formId: String): LorroviaHttpRequest
    fun requestGetAllTargetingOptions(appIds: ArrayList<String>): LorroviaHttpRequest
    fun requestPostPassiveFormResult(data: JSONObject): LorroviaHttpRequest
    fun requestGetCampaigns(appId: String): LorroviaHttpRequest
}
